/*
 * Persists the dark-mode choice in a Preferences DataStore and replays it as a flow; setDarkMode
 * writes the one boolean key that observeDarkTheme reads.
 */
package app.theme

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class StoreThemeDataSource(context: Context) : ThemeDataSource {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "StoreThemeDataSource")

    /**
     * Resolved once at construction, so both methods share one DataStore on the file named
     * StoreThemeDataSource.
     */
    private val dataStore = context.dataStore

    /**
     * An unset key reads as the light theme.
     */
    override fun observeDarkTheme(): Flow<Boolean> = dataStore.data.map { it[darkModeKey] ?: false }

    override suspend fun setDarkMode(enabled: Boolean) {
        dataStore.edit { it[darkModeKey] = enabled }
    }

    private companion object {
        /**
         * This name is the stored key; changing it leaves saved choices unread, and every user
         * reads as light again.
         */
        val darkModeKey = booleanPreferencesKey("dark_mode")
    }
}
