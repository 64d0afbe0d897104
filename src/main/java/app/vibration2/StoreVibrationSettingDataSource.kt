/*
 * Stores the vibration on/off flag in a Preferences DataStore. setEnabled writes enabledKey, and
 * getEnabled wraps the store's data in EnabledFlow, which reads that key, so collectors see later
 * writes.
 */
package app.vibration2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow

class StoreVibrationSettingDataSource(
    context: Context,
) : VibrationSettingDataSource {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "StoreVibrationSettingDataSource")

    private val dataStore = context.dataStore

    override suspend fun setEnabled(enabled: Boolean) {
        // edit suspends until the change is saved as one transaction.
        dataStore.edit { settings ->
            settings[enabledKey] = enabled
        }
    }

    override fun getEnabled(): Flow<Boolean> {
        val data = dataStore.data
        return EnabledFlow(data)
    }

    companion object {
        /**
         * EnabledFlow reads this same key.
         */
        @Deprecated("将来的に削除")
        val enabledKey = booleanPreferencesKey("enabled")
    }
}
