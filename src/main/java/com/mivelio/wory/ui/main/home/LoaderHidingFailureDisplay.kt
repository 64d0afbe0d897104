/*
 * Shows a failure event's text in the home error header view, and hides the main activity's loader
 * only when a failure is returned.
 */
package com.mivelio.wory.ui.main.home

import android.widget.TextView
import com.mivelio.wory.R
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.main.MainActivity

class LoaderHidingFailureDisplay(private val event: Event<Failure>, private val fragment: HomeFragment) {
    fun run() {
        // When this returns null, the loader stays visible.
        event.contentIfNotHandled?.let {
            (fragment.requireActivity() as MainActivity).hideLoader()
            fragment.showError(fragment.view!!.findViewById<TextView>(R.id.tv_header_view_home_error), it.toString())
        }
    }
}
