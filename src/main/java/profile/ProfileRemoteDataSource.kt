/*
 * Declares the suspending remote operations for sign-in, one-time code requests and the signed-in
 * user's profile. Every profile call after sign-in takes an access token as its first parameter,
 * which the caller must already hold.
 */
package profile

import app.user.LoginResponse
import app.user.RemoteUserEntity

interface ProfileRemoteDataSource {
    suspend fun loginWithEmail(
        phone: String,
        code: String,
    ): LoginResponse

    suspend fun requestEmailOtp(email: String)

    suspend fun loginWithGoogle(
        phone: String,
        code: String?,
    ): LoginResponse

    suspend fun setBio(
        accessToken: String,
        bio: String,
    )

    suspend fun checkNickname(
        accessToken: String,
        nickname: String,
    ): Boolean

    suspend fun fetchProfile(accessToken: String): RemoteUserEntity

    /**
     * The repository fills birthday with epoch seconds at UTC midnight and gender with the
     * lowercase enum name.
     */
    suspend fun updateProfile(
        accessToken: String,
        nickname: String,
        firstname: String,
        birthday: Long,
        email: String,
        gender: String,
    ): RemoteUserEntity

    suspend fun deleteAccount(accessToken: String)
}
