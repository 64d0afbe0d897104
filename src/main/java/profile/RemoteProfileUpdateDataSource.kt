/*
 * Sends profile and login requests through ProfileApi, adding the extra hash or key argument the
 * API expects to each one. Login and OTP calls hash their inputs with SHA-1. User-scoped calls
 * derive a key from the user id with AuthToken.toStorageKey. Only fetchProfile is retried.
 */
package profile

import app.user.LoginResponse
import app.user.RemoteUserEntity
import com.mivelio.wory.core.utils.HashUtils
import app.utils.retryIODefault
import auth.AuthToken

class RemoteProfileUpdateDataSource(
    private val api: ProfileApi,
) : ProfileRemoteDataSource {

    override suspend fun loginWithEmail(email: String, password: String): LoginResponse {
        val secret = HashUtils.sha1("${email}_${password}_1")

        return api.login(
            email = email,
            code = password,
            hash = secret,
            withCreating = 1,
        ).unwrap()
    }

    override suspend fun loginWithGoogle(socialToken: String, socialKey: String?): LoginResponse {
        // A null socialKey becomes the text null here, so the hash input is null_1, while the
        // token below falls back to an empty string.
        val key = HashUtils.sha1("${socialKey}_1")

        return api.socialLogin(
            socialToken = socialToken,
            token = socialKey.orEmpty(),
            hash = key,
        ).unwrap()
    }

    override suspend fun checkNickname(uuid: String, nickName: String): Boolean {
        val key = AuthToken.toStorageKey(uuid)
        return api.checkNickname(uuid, key, nickName).unwrap()
    }

    override suspend fun updateProfile(
        unitedId: String,
        nickName: String,
        bio: String,
        location: Long,
        firstname: String,
        token: String,
    ): RemoteUserEntity {
        val key = AuthToken.toStorageKey(unitedId)
        // Nickname and bio are trimmed, but firstname is sent as given.
        return api.setProfile(unitedId, key, nickName.trim(), bio.trim(), firstname, location, token).unwrap()
    }

    override suspend fun requestEmailOtp(email: String) {
        // Two underscores here, so the email alone precedes the 1.
        val secret = HashUtils.sha1("${email}__1")
        val idForHeader = 1
        api.emailLogin(
            email = email,
            hash = secret,
            withCreating = idForHeader,
        )
    }

    override suspend fun deleteAccount(userId: String) {
        val key = AuthToken.toStorageKey(userId)
        api.deleteProfile(userId, key)
    }

    override suspend fun setBio(userId: String, pass: String) {
        val key = AuthToken.toStorageKey(userId)
        api.setBio(userId, key, pass)
    }


    /**
     * The key is built inside the retried block, so it is recomputed on each attempt.
     */
    override suspend fun fetchProfile(uuid: String): RemoteUserEntity = retryIODefault {
        val key = AuthToken.toStorageKey(uuid)
        api.getProfile(uuid, key).unwrap()
    }
}
