/*
 * Reads, observes and sets the stored API token, and clears the social token.
 */
package app.auth

import auth.AuthToken
import kotlinx.coroutines.flow.Flow

interface AuthDataSource {
    suspend fun getApiToken(): AuthToken?
    suspend fun getApiTokenFlow(): Flow<AuthToken?>
    suspend fun clearSocialToken()
    suspend fun setApiToken(token: String?)
}
