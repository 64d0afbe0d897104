/*
 * When an invite link arrives, hides the main activity's loader and opens a system share chooser
 * with a greeting that names the current user, followed by the link.
 */
package com.mivelio.wory.ui.main.home

import android.content.Intent
import com.mivelio.wory.R
import com.mivelio.wory.core.model.LinkResponse
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.main.MainActivity
import kotlinx.coroutines.flow.firstOrNull

class InviteSentShareAction(private val fragment: HomeFragment,
                            private val event: Event<LinkResponse>,
                            private val viewModel: HomeFragmentViewModel) {
    suspend fun run() {
        // The event is logged and the loader hidden even when contentIfNotHandled returns null and
        // nothing is shared.
        logEvent("invite_sent")
        (fragment.requireActivity() as MainActivity).hideLoader()
        event.contentIfNotHandled?.let {
            // Only the first value of the user flow is read, and a missing user falls back to an
            // empty name.
            val text = fragment.getString(R.string.wants_to_be_in_touch_with_you, viewModel.user.firstOrNull()?.name ?: "") + "\n" + it.url
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.share)))
        }
    }


}
