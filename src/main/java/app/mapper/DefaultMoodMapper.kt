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
import com.mivelio.domain.models.MoodPalette
import com.mivelio.domain.models.MoodType

class DefaultMoodMapper(
    private val resourceProvider: StringProvider,
    private val themeProvider: AnimationResultMapper,

    private val animationEffectMapper: EntityMapper
) : MoodMapper {

    override fun toMood(mood: Mood): MoodType {
        // Exhaustive when expression: a new Mood value won't compile until it is mapped here.
        val type = when (mood) {
            Mood.Excited -> MoodType.Excited(mood.titleRes, mood.iconRes)
            Mood.Happy -> MoodType.Happy(mood.titleRes, mood.iconRes)
            Mood.Energetic -> MoodType.Energetic(mood.titleRes, mood.iconRes)
            Mood.Content -> MoodType.Content(mood.titleRes, mood.iconRes)
            Mood.Tired -> MoodType.Tired(mood.titleRes, mood.iconRes)
            Mood.Sleepy -> MoodType.Sleepy(mood.titleRes, mood.iconRes)
            Mood.Neutral -> MoodType.Neutral(mood.titleRes, mood.iconRes)
            Mood.Lonely -> MoodType.Lonely(mood.titleRes, mood.iconRes)
            Mood.Numb -> MoodType.Numb(mood.titleRes, mood.iconRes)
            Mood.Stressed -> MoodType.Stressed(mood.titleRes, mood.iconRes)
            Mood.Angry -> MoodType.Angry(mood.titleRes, mood.iconRes)
            Mood.Annoyed -> MoodType.Annoyed(mood.titleRes, mood.iconRes)
            Mood.Nervous -> MoodType.Nervous(mood.titleRes, mood.iconRes)
            Mood.Frustrated -> MoodType.Frustrated(mood.titleRes, mood.iconRes)

        }
        return type
    }

    override fun toMoodEntry(entity: MoodEntity): com.mivelio.domain.models.Mood {
        // Entries always use the light palette.
        val color = toPalette(entity.color, false)
        val type = toMood(entity.type)
        // A missing animation stays null instead of failing.
        val animation = entity.animation?.let { toBadge(it) }
        return com.mivelio.domain.models.Mood(color, type, animation, entity.message)
    }

    override fun toMoodEntries(moods: List<MoodEntity>): List<com.mivelio.domain.models.Mood> {
        return moods.map(::toMoodEntry)
    }

    override fun toPalette(theme: MoodColor, isDark: Boolean): MoodPalette {
        val colorName = resourceProvider.getString(theme.nameRes)
        // Color.parseColor throws IllegalArgumentException on a malformed color string, so a bad
        // theme fails the whole mapping.
        val critiqueColor = Color.parseColor(theme.hex)
        val reportColor = Color.parseColor(theme.shadowHex)
        // Dark mode picks the dark cloud resource and overlay color; light mode picks the light
        // text color.
        val friendBadgeRes = if (isDark) theme.cloudResDark else theme.cloudRes
        val friendItem =
            if (isDark) Color.parseColor(theme.overlayColor) else Color.parseColor(
                theme.textColorLight
            )
        val friendItemPaddingEnd = Color.parseColor(theme.accentColor)
        val height = Color.parseColor(theme.textColor)
        // Availability is always Free and the final flag always true for every theme.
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
        // The animation source and its effects are mapped by the injected mappers.
        return MoodAnimationInfo(
            animationSource = themeProvider.toAnimationSource(badge.source),
            effects = animationEffectMapper.toDomainList(badge.effects)
        )
    }
}
