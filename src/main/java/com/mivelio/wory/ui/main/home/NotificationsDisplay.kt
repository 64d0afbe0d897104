/*
 * Hides the loader and, for a notifications event, opens one dialog picked by the type of the
 * first notification. An empty list or a null event shows nothing. Each dialog goes on the
 * fragment's parent fragment manager, tagged with the app package name.
 */
package com.mivelio.wory.ui.main.home

import androidx.core.os.bundleOf
import com.mivelio.wory.core.model.NotificationsModelResponse
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.home.ui.feedback.FeedbackPopup
import com.mivelio.wory.ui.main.home.ui.info.InfoPopup
import com.mivelio.wory.ui.main.home.ui.screener.ScreenerDialog
import com.mivelio.wory.ui.main.main.MainActivity

class NotificationsDisplay(private val fragment: HomeFragment,
                           private val event: Event<NotificationsModelResponse>) {
    fun run() {
        (fragment.requireActivity() as MainActivity).hideLoader()
        event.contentIfNotHandled?.let {
            if (it.notifications.isNotEmpty()) {
                // Types are matched exactly. "screener" passes the body as "link", and "popup"
                // passes the whole notification as "data". Any other string, including a different
                // letter case, opens the feedback popup with no arguments.
                when (it.notifications[0].type) {
                    "screener" -> {
                        val dialog = ScreenerDialog()
                        dialog.arguments = bundleOf("link" to it.notifications[0].body)
                        dialog.show(fragment.parentFragmentManager, fragment.requireContext().packageName)
                    }
                    "popup" -> {
                        val dialog = InfoPopup()
                        dialog.arguments = bundleOf("data" to (it.notifications[0]))
                        dialog.show(fragment.parentFragmentManager, fragment.requireContext().packageName)
                    }
                    else -> {
                        val dialog = FeedbackPopup()
                        dialog.show(fragment.parentFragmentManager, fragment.requireContext().packageName)
                    }
                }
            }
        }
    }
}
