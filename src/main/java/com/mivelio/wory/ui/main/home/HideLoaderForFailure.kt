/*
 * Hides the activity's loader on a failure event, only the first time its content is read.
 */
package com.mivelio.wory.ui.main.home

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.main.MainActivity

internal fun HomeFragment.hideLoaderForFailure(event: Event<Failure>) {
    event.getContentIfNotHandled()?.let {
        (requireActivity() as MainActivity).hideLoader()
    }
}
