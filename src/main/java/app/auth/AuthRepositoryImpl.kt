/*
 * Keeps the session's API token in AuthDataSource and sends account calls to the remote profile
 * source. Email and Google logins call the server, then doOnLogin stores the returned token and
 * maps the profile into a SignInModel. A non-empty stored token counts as authorized, checked
 * either once or as a Flow.
 */
package app.auth

import app.auth.model.SignInModel
import app.auth.usecase.AuthRepository
import app.mapper.CompositeMapper
import app.user.LoginResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import profile.ProfileRemoteDataSource

internal class AuthRepositoryImpl(
    private val authDataSource: AuthDataSource,
    private val profileUpdateDataSource: ProfileRemoteDataSource,
    private val mapper: CompositeMapper
) : AuthRepository {

    override suspend fun logout() {
        authDataSource.clearSocialToken()
        authDataSource.setApiToken(null)
    }

    override suspend fun isAuthorized(): Boolean {
        val token = authDataSource.getApiToken()?.value
        return !token.isNullOrEmpty()
    }

    /**
     * Null and empty tokens both emit false.
     */
    override suspend fun isAuthorizedFlow(): Flow<Boolean> = authDataSource.getApiTokenFlow().map { !(it?.value.orEmpty()).isEmpty() }

    override suspend fun deleteProfile() {
        // With no stored token it returns without calling the server or logging out.
        val token = authDataSource.getApiToken()?.value ?: return
        profileUpdateDataSource.deleteAccount(token)
        // Runs only after deleteAccount returns, so if that call throws, the token stays in place.
        logout()
    }

    override suspend fun emailLogin(email: String, password: String): SignInModel = profileUpdateDataSource
        .loginWithEmail(email, password)
        .doOnLogin()

    override suspend fun googleLogin(idToken: String): SignInModel {
        val token = authDataSource.getApiToken()?.value
        return profileUpdateDataSource
            .loginWithGoogle(idToken, token)
            .doOnLogin()
    }

    override suspend fun requestEmailOtp(email: String) = profileUpdateDataSource.requestEmailOtp(email)

    private suspend fun LoginResponse.doOnLogin(): SignInModel {
        // A response without a token throws IllegalStateException before anything is stored.
        val token = checkNotNull(token)
        authDataSource.setApiToken(token)
        val profile = mapper.profileMapper.toCard(profile)
        return SignInModel(
            name = profile.name,
            birth = profile.birth,
            email = profile.email,
            gender = profile.gender,
            isNew = isNew
        )
    }
}
