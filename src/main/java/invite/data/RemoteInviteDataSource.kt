/*
 * Implements the invite remote calls over InviteSyncApi, deriving the hash field from the token
 * value with AuthToken.toStorageKey and unwrapping each ApiResponse.
 */
package invite.data

import app.model.FriendEntity
import app.utils.retryIODefault
import auth.AuthToken

internal class RemoteInviteDataSource(
    private val api: InviteSyncApi,
) : InviteDataSource {

    override suspend fun getInviteLink(token: AuthToken): String {
        // Only the link request runs inside retryIODefault, and the hash is computed within that
        // block.
        val response = retryIODefault {
            val hash = AuthToken.toStorageKey(token.value)
            api.getSyncLink(token.value, hash)
        }
        return response.unwrap().url
    }

    override suspend fun inviteFriends(token: AuthToken, inviteCode: String): FriendEntity {
        val hash = AuthToken.toStorageKey(token.value)
        // Makes a single request.
        return api.createSyncRequest(token.value, hash, inviteCode, full = 1).unwrap()
    }
}
