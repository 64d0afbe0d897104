/*
 * Shows each global read-notification error not yet handled as a fragment error message, waiting
 * until the fragment is resumed.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.launch

fun observeGlobalReadNotificationError(
    model: ListScreenViewModel,
    fragment: ListScreenFragment
) {
    model.globalReadNotificationError.observe(fragment.viewLifecycleOwner) {
        // Null content means the event was already taken, so nothing is shown.
        val failure = it.contentIfNotHandled ?: return@observe
        fragment.lifecycleScope.launch {
            fragment.whenResumed { fragment.showError(failure.toString()) }
        }
    }
}
