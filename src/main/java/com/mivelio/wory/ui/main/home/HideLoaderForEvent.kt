/*
 * Hides the activity's loader when the event carries content not yet handled, so each event acts
 * only once.
 */
package com.mivelio.wory.ui.main.home

import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.main.MainActivity

internal fun HomeFragment.hideLoaderForEvent(event: Event<Any>) {
    event.getContentIfNotHandled()?.let {
        (requireActivity() as MainActivity).hideLoader()
    }
}
