/*
 * Runs invite actions with the current auth token, saving an accepted friend to the profile source
 * and caching invite links in memory per token value.
 */
package invite.data

import app.auth.AuthDataSource
import invite.InviteRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import profile.ProfileDataSource

internal class InviteRepositoryImpl(
    private val authDataSource: AuthDataSource,
    private val profileDataSource: ProfileDataSource,
    private val remoteDataSource: InviteDataSource,
) : InviteRepository {

    // Invite links keyed by the raw token value.
    private val inviteLinkCache = mutableMapOf<String, String>()

    override suspend fun acceptInvite(inviteCode: String) {
        // Suspends until the token flow emits a non-null token.
        val token = authDataSource.getApiTokenFlow().filterNotNull().first()
        val friend = remoteDataSource.inviteFriends(token, inviteCode)
        profileDataSource.addPeriodItem(friend)
    }

    override suspend fun getInviteLink(): String {
        // Throws IllegalStateException when no token is stored.
        val token = checkNotNull(authDataSource.getApiToken())
        // The remote call runs only on a cache miss, and a failed call stores nothing.
        val link = inviteLinkCache.getOrPut(token.value) {
            remoteDataSource.getInviteLink(token)
        }
        return link
    }
}
