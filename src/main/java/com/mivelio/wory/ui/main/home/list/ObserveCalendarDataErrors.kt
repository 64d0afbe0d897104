/*
 * Shows each calendar-data failure from the view model through ShowErrorAction, waiting until the
 * fragment is resumed.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.mivelio.wory.core.error.Failure
import kotlinx.coroutines.launch

class ObserveCalendarDataErrors(
    private val viewModel: ListScreenViewModel,
    private val fragment: ListScreenFragment
) {
    fun observe() {
        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed.
        viewModel.globalCalendarDataError.observe(fragment.viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { failure: Failure ->
                fragment.lifecycleScope.launch {
                    fragment.whenResumed {
                        ShowErrorAction(fragment, failure)(this)
                    }
                }
            }
        }
    }
}
