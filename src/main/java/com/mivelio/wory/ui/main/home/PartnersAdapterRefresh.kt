/*
 * Handles a string event: when it yields content, logs an ask-mood analytics event and re-enables
 * swiping on the partners pager and touch on the sliding panel. While the ask-mood tip flag is
 * still set, it also clears the flag and redraws the partners adapter.
 */
package com.mivelio.wory.ui.main.home

import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.home.adapter.ViewPagerPartnersAdapter
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class PartnersAdapterRefresh(
    private val event: Event<String>,
    private val homeFragment: HomeFragment
) {

    fun refresh() {
        // Everything here runs only when getContentIfNotHandled returns non-null; the string
        // content itself is never read.
        event.getContentIfNotHandled()?.let {
            homeFragment.logAmplitudeAskMoodEvent()
            homeFragment.requireView().findViewById<ViewPager2>(
                    R.id.homeFragmentDismissibleContentRelationsList
                )
                .isUserInputEnabled = true
            homeFragment.requireView().findViewById<SlidingUpPanelLayout>(
                R.id.slidingContainer
            ).setTouchEnabled(true)
            val shouldShowAskMoodTip = homeFragment.preferences
                .getBoolean("should_show_ask_mood_tip", true)
            // The flag defaults to true, so the first refresh takes this branch and turns it off
            // before redrawing. Later refreshes skip the branch.
            if (shouldShowAskMoodTip) {
                homeFragment.preferences.edit()
                    .putBoolean("should_show_ask_mood_tip", false)
                    .apply()
                if (homeFragment.requireView()
                        .findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)
                        ?.adapter != null
                ) {
                    (homeFragment.requireView()
                        .findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)
                        .adapter as ViewPagerPartnersAdapter)
                        .notifyDataSetChanged()
                }
            }
        }
    }

}
