/*
 * Keeps the last mood as its label string in a preferences DataStore file named last_mood, under
 * the key lastMood. Reads come back through LastMoodFlow, built over the DataStore's preferences
 * stream.
 */
package mood.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.vibe.Mood
import kotlinx.coroutines.flow.Flow

class LastMoodDataStore(context: Context) : LastMoodDataSource {
    private val Context.dataStore by preferencesDataStore(name = "last_mood")
    private val dataStore = context.dataStore

    override suspend fun setLastMood(mood: Mood) {
        // Suspends until the write is stored, so later reads of the stream see the new label.
        dataStore.edit { prefs ->
            prefs[LAST_MOOD_KEY] = mood.label
        }
    }

    override suspend fun observeLastMood(): Flow<Mood?> {
        return LastMoodFlow(dataStore.data)
    }

    companion object {
        val LAST_MOOD_KEY = stringPreferencesKey("lastMood")
    }
}
