/*
 * Hides the main activity's loader first, then shows a failure event's text in the home error
 * header view.
 */
package com.mivelio.wory.ui.main.home

import android.widget.TextView
import com.mivelio.wory.R
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.main.MainActivity

class LoaderFailureDisplay(private val fragment: HomeFragment, private val event: Event<Failure>) {
    fun run() {
        (fragment.requireActivity() as MainActivity).hideLoader()
        // The loader is already hidden at this point, so it closes even when no failure is
        // returned.
        event.contentIfNotHandled?.let {
            fragment.showError(fragment.view!!.findViewById<TextView>(R.id.tv_header_view_home_error), it.toString())
        }
    }
}
