/*
 * Unpacks a ReportParams and passes its friendId and report, in that order, to
 * repository.reportFriend.
 */
package app.friends

import domain.base.BaseUseCase

class ReportFriendUseCase(private val repository: FriendsRepository) :
    BaseUseCase<ReportFriendUseCase.ReportParams, Unit>() {
    override suspend fun execute(params: ReportParams) {
        return repository.reportFriend(params.friendId, params.report)
    }

    class ReportParams(val friendId: String, val report: String)
}
