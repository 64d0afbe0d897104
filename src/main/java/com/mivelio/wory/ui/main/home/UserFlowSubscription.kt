/*
 * Collects the view model's user flow and applies each user to the home screen once the fragment
 * is resumed.
 */
package com.mivelio.wory.ui.main.home

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.main.MainActivity
import kotlinx.coroutines.launch

class UserFlowSubscription(private val viewModel: HomeFragmentViewModel, private val fragment: HomeFragment) {
    suspend fun run() {
        viewModel.user.collect {
            fragment.lifecycleScope.launch {
                fragment.whenResumed { fragment.applyUserToHome(it) }
            }
            // This check runs at once and does not wait for resume, and a null flag also counts as
            // not connected.
            if (it.socialTokenConnected != true) {
                (fragment.requireActivity() as MainActivity).recheckPopup()
            }
        }
    }
}
