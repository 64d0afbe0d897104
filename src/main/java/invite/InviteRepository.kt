/*
 * Suspending calls to accept an invite code and to fetch an invite link.
 */
package invite

interface InviteRepository {
    suspend fun acceptInvite(inviteCode: String)
    suspend fun getInviteLink(): String
}
