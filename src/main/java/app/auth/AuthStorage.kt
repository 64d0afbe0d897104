package app.auth

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal class AuthStorage {
    /**
     * DataStore file named "auth", reachable only through a Context inside this class.
     */
    private val Context.authDataStore by preferencesDataStore("auth")
}
