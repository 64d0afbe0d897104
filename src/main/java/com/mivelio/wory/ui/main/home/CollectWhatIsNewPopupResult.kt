/*
 * Collects the what's-new check result and, when it is true, shows a non-cancelable
 * WhatIsNewPopup; null and false results show nothing.
 */
package com.mivelio.wory.ui.main.home

import android.os.Bundle

import com.mivelio.wory.ui.main.home.new_.WhatIsNewPopup

internal suspend fun HomeFragment.collectWhatIsNewPopupResult(viewModel: HomeFragmentViewModel) {
    viewModel.checkWhatIsNewPopupResult.collect { params ->
        params?.let {
            // The popup is only shown when the view model reports it should be.
            if (it) {
                val popup = WhatIsNewPopup()
                val bundle = Bundle()
                // The flag is always true here, since this line is only reached inside the true
                // branch.
                bundle.putBoolean("is_google_account_added", it)
                popup.arguments = bundle
                popup.isCancelable = false
                popup.show(parentFragmentManager, requireContext().packageName)
            }
        }
    }
}
