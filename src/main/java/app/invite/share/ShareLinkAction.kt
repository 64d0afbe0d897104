/*
 * Publishes the request's user name and link as a ShareLink on the view model's mutableLink, then
 * records the share-link analytics event.
 */
package app.invite.share

import app.share.ShareLink
import app.share.ShareScreenState
import com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel

class ShareLinkAction(
    private val viewModel: InviteScreenViewModel,
    private val request: ShareScreenState,
) {

    suspend fun execute() {
        viewModel.mutableLink.emit(ShareLink(request.userName, request.link))
        viewModel.inviteObimatesAnalyticsEvents.trackShareLink()
    }
}
