package app.auth

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal class AuthStorage {
    /**
     * DataStore file named "auth", reachable through a Context within this class's scope.
     */
    val Context.dataStore by preferencesDataStore("auth")
}
