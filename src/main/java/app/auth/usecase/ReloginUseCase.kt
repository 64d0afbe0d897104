/*
 * Refreshes the profile, then the timeline, then chat info, strictly one after another; an
 * exception from any step stops the steps after it.
 */
package app.auth.usecase

import app.friends.FriendsRepository
import app.profile.ProfileRepository
import domain.base.BaseUseCase
import refreshtimeline.RefreshTimelineRepository as TimelineRepository

class ReloginUseCase(
    private val sessionSource: ProfileRepository,
    private val profileStore: TimelineRepository,
    private val tokenRefresher: FriendsRepository,
) : BaseUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit) {
        sessionSource.refreshProfile()
        profileStore.refreshTimeLine()
        tokenRefresher.refreshChatInfo()
    }
}
