/*
 * Shows a failure event's text in the home screen's error header view, and does nothing when the
 * event yields no content.
 */
package com.mivelio.wory.ui.main.home

import android.widget.TextView
import com.mivelio.wory.R
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.utils.Event

class FailureDisplay(private val event: Event<Failure>, private val fragment: HomeFragment) {
    fun run() {
        event.contentIfNotHandled?.let {
            fragment.showError(fragment.view!!.findViewById<TextView>(R.id.tv_header_view_home_error), it.toString())
        }
    }
}
