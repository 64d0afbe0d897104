/*
 * Forwards sense requests to BelvaNiaApi and unwraps each response into a list of RemoteMessage.
 * Add and delete requests carry a SHA-1 hash built from the token and id, while the list fetch
 * sends a storage key derived from the token and runs inside retryIODefault.
 */
package app.belvania.data

import app.message.RemoteMessage
import com.mivelio.wory.core.utils.HashUtils
import app.utils.retryIODefault
import auth.AuthToken

class RemoteBelvaNiaDataSource(
    private val api: BelvaNiaApi
): BelvaNiaDataSource {

    override suspend fun addBelvaNia(
        token: String,
        id: Int,
        sense: String,
        name: String
    ): List<RemoteMessage> = api.saveBelvaNia(
        token = token,
        hash = HashUtils.sha1("${token}_${id}_1"),
        senseValue = id,
        name = name,
        message = sense
    ).unwrap()

    override suspend fun deleteSense(token: String, id: Int): List<RemoteMessage> = api.deleteBelvaNia(
        token = token,
        hash = HashUtils.sha1("${token}_${id}_1"),
        id = id,
    ).unwrap()

    override suspend fun getSenses(token: String): List<RemoteMessage> = retryIODefault {
        val signature = AuthToken.toStorageKey(token)
        api.getBelvaNiaList(token, signature)
    }.unwrap()
}
