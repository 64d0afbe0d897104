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
            name = password,
            secret = secret,
            idForHeader = 1,
        ).unwrap()
    }

    override suspend fun login(socialKey: String, socialToken: String): LoginResponse {
        val key = HashUtils.sha1("${socialKey}_1")

        return api.socialLogin(
            socialToken = socialToken,
            socialKey = socialKey,
            secret = key,
        ).unwrap()
    }

    override suspend fun validateNickname(uuid: String, nickName: String): Boolean {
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
        // Nickname and bio are trimmed before sending, while firstname is passed as given.
        return api.setProfile(unitedId, key, nickName.trim(), bio.trim(), firstname, location, token).unwrap()
    }

    override suspend fun resetPassword(email: String) {
        val secret = HashUtils.sha1("${email}__1")
        val idForHeader = 1
        api.emailLogin(
            email = email,
            secret = secret,
            idForHeader = idForHeader,
        )
    }

    override suspend fun deleteProfile(userId: String) {
        val key = AuthToken.toStorageKey(userId)
        api.deleteProfile(userId, key)
    }

    override suspend fun changePassword(userId: String, pass: String) {
        val key = AuthToken.toStorageKey(userId)
        api.setBio(userId, key, pass)
    }


    /**
     * Only getProfile runs inside retryIODefault, and the storage key is rebuilt on each attempt.
     */
    override suspend fun getProfile(uuid: String): RemoteUserEntity = retryIODefault {
        val key = AuthToken.toStorageKey(uuid)
        api.getProfile(uuid, key).unwrap()
    }
}
