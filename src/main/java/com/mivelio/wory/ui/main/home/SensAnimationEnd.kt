/*
 * Undoes the lockout set by SensAnimationStart when the senses animation ends. It shows the mood
 * icon in the pager's first child again and re-enables pager swiping and sliding-panel touch. It
 * may then resume the partners tutorial.
 */
package com.mivelio.wory.ui.main.home

import android.view.View
import android.widget.ImageView
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class SensAnimationEnd(private val homeFragment: HomeFragment): () -> Unit {
    override fun invoke() {
        // get(0) takes the first child view of the ViewPager2 itself, not its current page, and
        // throws if the pager has no child.
        val moodView = homeFragment.requireView().findViewById<ViewPager2>(
            R.id.homeFragmentDismissibleContentRelationsList
        ).get(0).findViewById<ImageView>(
            R.id.partnersDetailsMood
        )
        moodView.visibility = View.VISIBLE
        homeFragment.requireView().findViewById<ViewPager2>(
            R.id.homeFragmentDismissibleContentRelationsList
        ).isUserInputEnabled = true
        homeFragment.requireView().findViewById<SlidingUpPanelLayout>(
            R.id.slidingContainer
        ).setTouchEnabled(true)
        // The tutorial resumes only when the senses flag is false and the pulses flag is true,
        // which are both their default values.
        val shouldShowPartnersSensesTutorial =
            !homeFragment.preferences.getBoolean(
                "should_show_partners_senses_tutorial", false
            )
        if (shouldShowPartnersSensesTutorial) {
            val shouldShowPartnersPulsesTutorial =
                homeFragment.preferences.getBoolean(
                    "should_show_partners_pulses_tutorial", true
                )
            if (shouldShowPartnersPulsesTutorial) {
                homeFragment.partnersTutorialService.resumeNextTarget()
            }
        }
    }
}
