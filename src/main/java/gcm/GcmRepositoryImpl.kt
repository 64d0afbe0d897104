/*
 * Registers the device's messaging token with the backend when an API token exists, signing the
 * request with a SHA-1 hash of both tokens.
 */
package gcm

import app.auth.AuthDataSource
import app.token.GcmRepository
import com.mivelio.wory.core.utils.HashUtils
import app.util.DependencyHolder as RemoteConfigWrapper

class GcmRepositoryImpl(
    private val authDataSource: AuthDataSource,
    private val tokenDataSource: TokenDataSource,
    private val api: RemoteConfigWrapper
) : GcmRepository {
    override suspend fun refreshFirebaseToken() {
        val token = authDataSource.getApiToken()?.value ?: return
        val firebaseToken = tokenDataSource.getToken()
        // The hashed string joins both tokens, the platform and 1 with underscores; for example,
        // tokens t and f give t_f_android_1.
        val hash = HashUtils.sha1(token + '_' + firebaseToken + '_' + "android" + '_' + "1")
        (api.service as GcmApi).setFirebase(
            token = token,
            hash = hash,
            firebaseToken = firebaseToken,
            type = "android"
        )
    }
}
