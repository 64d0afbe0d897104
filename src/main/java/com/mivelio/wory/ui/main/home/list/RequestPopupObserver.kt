/*
 * Shows the Google sign-in dialog when the view model's popup LiveData yields true. It waits until
 * the fragment is resumed before committing the dialog transaction.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.mivelio.wory.ui.main.home.list.dialog.GoogleSignInDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RequestPopupObserver(
    private val model: ListScreenViewModel,
    private val fragment: ListScreenFragment,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        model.requestPopup.observe(
            fragment.viewLifecycleOwner
        ) { event ->
            event.contentIfNotHandled?.let { browser ->
                fragment.lifecycleScope.launch {
                    fragment.whenResumed {
                        // A false value is consumed without effect, and the app's package name
                        // serves as the dialog's fragment tag.
                        if (browser) GoogleSignInDialog().show(fragment.parentFragmentManager, fragment.requireContext().packageName)
                    }
                }
            }
        }
    }
}
