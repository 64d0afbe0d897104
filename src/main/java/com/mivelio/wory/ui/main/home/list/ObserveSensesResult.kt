/*
 * Shows the feelings-sent confirmation whenever the view model posts a senses result, deferred
 * until the fragment is resumed.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.launch

class ObserveSensesResult(private val viewModel: ListScreenViewModel, private val fragment: ListScreenFragment) {
    fun observe(){
        // The posted value is ignored, so any emission triggers the confirmation.
        viewModel.globalSensesResult.observe(fragment.viewLifecycleOwner) {
            fragment.lifecycleScope.launch {
                fragment.whenResumed {
                    fragment.showFeelingsSent()
                }
            }
        }
    }
}
