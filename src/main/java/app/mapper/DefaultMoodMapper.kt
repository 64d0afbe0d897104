/*
 * Builds domain mood models from app-side mood entities. toMoodEntry combines three parts.
 * toPalette resolves the color theme's name through the string provider and parses its hex strings
 * into color ints. toMood picks the matching MoodType variant. toBadge runs only when animation
 * info is present, and converts the animation source through the animation result mapper and the
 * effects through the entity mapper.
 */
package app.mapper

import android.graphics.Color
import animations.AnimationResultMapper
import app.strings.StringProvider
import app.vibe.Mood
import app.vibe.MoodColor
import app.vibe.MoodEntity
import app.vibe.SenseRequest
import com.mivelio.domain.models.Availability
import com.mivelio.domain.models.MoodAnimationInfo
import com.mivelio.domain.models.MoodColor as MoodPalette
import com.mivelio.domain.models.MoodType

class DefaultMoodMapper(
    private val resourceProvider: StringProvider,
    private val themeProvider: AnimationResultMapper,

    private val animationEffectMapper: EntityMapper
) : MoodMapper {

    override fun toMood(mood: Mood): MoodType {
        // This when is exhaustive over Mood and has no else branch, so a new Mood value needs a
        // branch here before this compiles. Each variant carries that value's title and icon
        // resources.
        val type = when (mood) {
            Mood.SAD -> MoodType.Variant0(mood.titleRes, mood.iconRes)
            Mood.TIRED -> MoodType.Variant1(mood.titleRes, mood.iconRes)
            Mood.LONELY -> MoodType.Variant2(mood.titleRes, mood.iconRes)
            Mood.OK -> MoodType.Variant3(mood.titleRes, mood.iconRes)
            Mood.PRETTY_GOOD -> MoodType.Variant4(mood.titleRes, mood.iconRes)
            Mood.RELAXED -> MoodType.Variant5(mood.titleRes, mood.iconRes)
            Mood.HAPPY -> MoodType.Variant6(mood.titleRes, mood.iconRes)
            Mood.EXCITED -> MoodType.Variant7(mood.titleRes, mood.iconRes)
            Mood.FLIRTY -> MoodType.Variant8(mood.titleRes, mood.iconRes)
            Mood.ANGRY -> MoodType.Variant9(mood.titleRes, mood.iconRes)
            Mood.SICK -> MoodType.Variant10(mood.titleRes, mood.iconRes)
            Mood.DEPRESSED -> MoodType.Variant11(mood.titleRes, mood.iconRes)
            Mood.CRYING -> MoodType.Variant12(mood.titleRes, mood.iconRes)
            Mood.NONE -> MoodType.Variant13(mood.titleRes, mood.iconRes)

        }
        return type
    }

    override fun toMoodEntry(entity: MoodEntity): com.mivelio.domain.models.Mood {
        // Entries always get the light palette, because isDark is false.
        val color = toPalette(entity.color, false)
        val type = toMood(entity.type)
        // A null animationInfo leaves the entry's animation null instead of failing.
        val animation = entity.animationInfo?.let { toBadge(it) }
        return com.mivelio.domain.models.Mood(color, type, animation, entity.moodMessage)
    }

    override fun toMoodEntries(moods: List<MoodEntity>): List<com.mivelio.domain.models.Mood> {
        return moods.map(::toMoodEntry)
    }

    override fun toPalette(theme: MoodColor, isDark: Boolean): MoodPalette {
        val colorName = resourceProvider.getString(theme.nameRes)
        // Color.parseColor throws IllegalArgumentException on an unknown or malformed string, and
        // every parse in this method shares that failure.
        val critiqueColor = Color.parseColor(theme.hex)
        val reportColor = Color.parseColor(theme.shadowHex)
        // isDark switches the cloud resource and the friendItem color between their dark and light
        // sources; the other colors are the same for both.
        val friendBadgeRes = if (isDark) theme.cloudResDark else theme.cloudRes
        val friendItem =
            if (isDark) Color.parseColor(theme.overlayColor) else Color.parseColor(
                theme.textColorLight
            )
        val friendItemPaddingEnd = Color.parseColor(theme.accentColor)
        val height = Color.parseColor(theme.textColor)
        // Availability is fixed at Free, and the last argument at true, for every palette.
        val link = Availability.Free

        return MoodPalette(
            colorName,
            critiqueColor,
            reportColor,
            friendItem,
            friendBadgeRes,
            friendItemPaddingEnd,
            height,
            link,
            true,
        )
    }

    override fun toBadge(badge: SenseRequest): MoodAnimationInfo {
        return MoodAnimationInfo(
            source = themeProvider.toAnimationSource(badge.source),
            effects = animationEffectMapper.toDomainList(badge.effects)
        )
    }
}
