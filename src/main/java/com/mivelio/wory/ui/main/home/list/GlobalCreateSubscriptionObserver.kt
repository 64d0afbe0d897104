/*
 * Watches the view model's subscription LiveData for the fragment's view lifecycle. When an event
 * yields its first-time flag, this asks the fragment to subscribe to Google Fit data.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observe create subscription events from view model.
 */
class GlobalCreateSubscriptionObserver(
    private val model: ListScreenViewModel,
    private val fragment: ListScreenFragment,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        model.globalCreateSubscriptionIdentifier.observe(
            fragment.viewLifecycleOwner
        ) { event ->
            event.contentIfNotHandled?.let { firstTime ->
                fragment.lifecycleScope.launch {
                    // whenResumed suspends the block until the fragment reaches RESUMED, so the
                    // subscription never starts from a paused screen.
                    fragment.whenResumed {
                        fragment.subscribeGoogleFitData(firstTime)
                    }
                }
            }
        }
    }
}
