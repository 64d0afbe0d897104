package com.mivelio.wory.ui.main.home

import androidx.viewpager2.widget.ViewPager2

import com.mivelio.wory.R
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.utils.Event
import com.sothree.slidinguppanel.SlidingUpPanelLayout

// Gives the user back control of the pager and the sliding panel once a failure arrives.
internal fun HomeFragment.enableInputOnFailure(event: Event<Failure>) {
    // Acts only when the event's content has not been handled yet.
    event.getContentIfNotHandled()?.let {
        // The `!!` throws if the fragment has no view when the event arrives.
        view!!.findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList).isUserInputEnabled = true
        view!!.findViewById<SlidingUpPanelLayout>(R.id.slidingContainer).isTouchEnabled = true
    }
}
