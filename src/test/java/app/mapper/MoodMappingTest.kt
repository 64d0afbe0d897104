/*
 * Checks DefaultMoodMapper both ways. Each Mood maps to a domain mood that MoodEntityMapper maps
 * back to the same Mood. A stored MoodEntity becomes an entry with the colour's resolved name, its
 * parsed colour value, its message and its animation source. Strings resolve through the
 * Robolectric context.
 */
package app.mapper

import androidx.test.core.app.ApplicationProvider
import animations.AnimationResultMapper
import app.common.MoodEntityMapper
import app.strings.StringProvider
import app.vibe.CacheSource
import app.vibe.Mood
import app.vibe.MoodColor
import app.vibe.MoodEntity
import app.vibe.SenseRequest
import com.mivelio.domain.models.MoodType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mood mapping both ways, and a stored mood as the domain's. */
@RunWith(RobolectricTestRunner::class)
class MoodMappingTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val strings = object : StringProvider {
        override fun getString(resId: Int) = context.getString(resId)
        // Formatting just joins the arguments with ", ", which these checks never depend on.
        override fun format(vararg args: Any) = args.joinToString()
    }
    private val mapper = DefaultMoodMapper(strings, AnimationResultMapper(), DefaultEntityMapper())

    @Test
    fun eachMoodMapsToItsOwnTypeAndBack() {
        val smiling = mapper.toMood(Mood.PRETTY_GOOD)
        assertEquals(MoodType.Variant4::class, smiling::class)
        assertEquals(Mood.PRETTY_GOOD.titleRes to Mood.PRETTY_GOOD.iconRes, smiling.bodyColor to smiling.eyesColor)
        // Compares the whole ordered list, so every mood must round-trip to itself.
        assertEquals(Mood.entries, Mood.entries.map { MoodEntityMapper().mapMood(mapper.toMood(it)) })
    }

    @Test
    fun aStoredMoodKeepsItsColourMessageAndAnimation() {
        val entry = mapper.toMoodEntry(
            MoodEntity(MoodColor.SKY_BLUE, "fine", Mood.HAPPY, SenseRequest(CacheSource.KeyedSource("k", "happy.json"), emptyList()))
        )
        assertEquals(context.getString(MoodColor.SKY_BLUE.nameRes), entry.color.name)
        // parseColor turns the colour's hex string into the ARGB int the entry should hold.
        assertEquals(android.graphics.Color.parseColor(MoodColor.SKY_BLUE.hex), entry.color.color)
        // The animation source is the file name inside the keyed source, not its key "k".
        assertEquals("fine" to "happy.json", entry.moodMessage to entry.animation?.source?.source)
        assertEquals(Mood.HAPPY, MoodEntityMapper().mapMood(entry.type))
    }
}
