/*
 * Keeps a session count as one integer in a Preferences DataStore file and exposes it as a flow.
 * Reads go through SessionsCountFlow, which turns each stored snapshot into the count, while clear
 * and increment each run inside a single edit transaction.
 */
package data.sessions

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.Flow

class PrefsSessionsCountDataSource(context: Context) : SessionsCountSource {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "session_value")

    private val dataStore: DataStore<Preferences> = context.dataStore

    override fun getSessionsCount(): Flow<Int> = SessionsCountFlow(dataStore.data)

    override suspend fun clear() {
        dataStore.edit { preferences ->
            preferences[Keys.sessionsCountKey] = 0
        }
    }

    override suspend fun increment() {
        // A missing key counts as 0, so the first increment stores 1.
        dataStore.edit { preferences ->
            preferences[Keys.sessionsCountKey] = (preferences[Keys.sessionsCountKey] ?: 0) + 1
        }
    }

    internal companion object Keys {
        val sessionsCountKey = intPreferencesKey("sessions_count")
    }
}
