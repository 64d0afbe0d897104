/*
 * Keeps the API token in a preferences DataStore and can remove a social token there; reads go
 * through ApiTokenFlow over the store's data, and writes go through edit.
 */
package app.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import auth.AuthToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class StoreAuthDataSource(private val dataStore: DataStore<Preferences>) : AuthDataSource {


    override suspend fun getApiToken(): AuthToken? {
        // first() returns the token in the current snapshot and stops collecting.
        return getApiTokenFlow().first()
    }

    override suspend fun getApiTokenFlow(): Flow<AuthToken?> {
        return ApiTokenFlow(dataStore.data)
    }

    override suspend fun clearSocialToken() {
        dataStore.edit { pref ->
            pref.remove(SOCIAL_TOKEN_KEY)
        }
    }

    override suspend fun setApiToken(token: String?) {
        // A null token removes the key, so readers then get null.
        dataStore.edit { pref ->
            token?.let { pref[API_TOKEN_KEY] = it } ?: pref.remove(API_TOKEN_KEY)
        }
    }

    companion object {
        val SOCIAL_TOKEN_KEY = stringPreferencesKey("SOCIAL_TOKEN")
        val API_TOKEN_KEY = stringPreferencesKey("API_TOKEN")
    }
}
