/*
 * Suspending remote reads: available moods come as app.vibe MoodColor, aliased MoodPalette, while
 * the default is the domain MoodColor, chosen by unlock state.
 */
package app.mood

import app.vibe.MoodColor as MoodPalette
import com.mivelio.domain.models.MoodColor

interface SenseRemoteSource {
    suspend fun getAvailableMoods(): List<MoodPalette>
    suspend fun getDefaultMoodColor(isUnlocked: Boolean): MoodColor
}
