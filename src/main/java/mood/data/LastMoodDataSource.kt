/*
 * Saves the last chosen mood and exposes it as a nullable flow.
 */
package mood.data

import app.vibe.Mood
import kotlinx.coroutines.flow.Flow

interface LastMoodDataSource {
    suspend fun setLastMood(mood: Mood)
    suspend fun observeLastMood(): Flow<Mood?>
}
