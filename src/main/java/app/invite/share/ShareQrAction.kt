/*
 * Publishes a ShareLink holding only the request's link on the view model's mutableSearch, then
 * records the share-QR analytics event.
 */
package app.invite.share

import app.share.ShareLink
import app.share.ShareScreenState
import com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel

class ShareQrAction(
    private val viewModel: InviteScreenViewModel,
    private val request: ShareScreenState,
) {

    suspend fun execute() {
        viewModel.mutableSearch.emit(ShareLink(request.link))
        viewModel.inviteObimatesAnalyticsEvents.trackShareQr()
    }
}
