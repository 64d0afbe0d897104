/*
 * Shows each notifications error not yet handled as a fragment error, launched to run once
 * resumed.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.lifecycle.lifecycleScope

fun observeSensNotificationsError(model: ListScreenViewModel, fragment: ListScreenFragment) {
    model.sensNotificationsError.observe(fragment.viewLifecycleOwner) {
        // Handled events yield null and show nothing.
        val failure = it.contentIfNotHandled ?: return@observe
        fragment.lifecycleScope.launchWhenResumed { fragment.showError(failure.toString()) }
    }
}
