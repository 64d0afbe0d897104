/*
 * Lists the selectable mood palettes and turns the first of them into the default domain
 * MoodColor.
 */
package app.mood

import app.mapper.MoodMapper
import app.vibe.MoodColor as MoodPalette
import com.mivelio.domain.models.MoodColor

class DefaultMoodColorSource(
    private val moodEntityMapper: MoodMapper
) : SenseRemoteSource {
    override suspend fun getAvailableMoods(): List<MoodPalette> {
        return MoodPalette.values().filterNot { it == MoodPalette.INSTA }
    }

    override suspend fun getDefaultMoodColor(isUnlocked: Boolean): MoodColor {
        // Throws NoSuchElementException when no palette besides INSTA exists.
        val defaultMood = getAvailableMoods().first()
        return moodEntityMapper.toPalette(defaultMood, isUnlocked)
    }
}
