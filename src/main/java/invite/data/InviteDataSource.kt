/*
 * Declares, for an auth token, fetching an invite link and inviting friends by an invite code,
 * which yields a FriendEntity.
 */
package invite.data

import app.model.FriendEntity
import auth.AuthToken

internal interface InviteDataSource {
    suspend fun getInviteLink(token: AuthToken): String
    suspend fun inviteFriends(token: AuthToken, inviteCode: String): FriendEntity
}
