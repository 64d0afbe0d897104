/*
 * Stores the push-requested flag in a Preferences DataStore under one boolean key. Setting the
 * flag writes true, and reading maps each stored snapshot to that key's value, with false when the
 * key is absent.
 */
package app.permission.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class StorePermissionRequestDataSource(
    context: Context
) : PushRequestDataSource {

    private val Context.dataStore: DataStore<Preferences>
            by preferencesDataStore(name = "StorePermissionRequestDataSource")

    private val dataStore = context.dataStore

    override suspend fun setPushRequested() {
        // edit applies the change as one transaction and suspends until it is written. Only true
        // is ever stored, so this class has no way to clear the flag.
        dataStore.edit {
            it[pushRequestedKey] = true
        }
    }

    // Missing value means the push permission has not been requested yet
    override suspend fun getPushRequested(): Flow<Boolean> =
        dataStore.data.map { it[pushRequestedKey] ?: false }

    private companion object {

        /**
         * The name "push" is the on-disk key, so renaming it would make earlier stored values
         * unreadable.
         */
        val pushRequestedKey = booleanPreferencesKey("push")
    }
}
