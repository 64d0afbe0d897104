/*
 * Declares sign-in, sign-out and account calls. Both logins return a SignInModel, and
 * authorization can be read once or observed as a Flow.
 */
package app.auth.usecase

import app.auth.model.SignInModel
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    suspend fun logout()
    suspend fun isAuthorized(): Boolean
    suspend fun isAuthorizedFlow(): Flow<Boolean>
    suspend fun deleteProfile()
    suspend fun emailLogin(email: String, password: String): SignInModel
    suspend fun googleLogin(idToken: String): SignInModel
    suspend fun requestEmailOtp(email: String)
}
