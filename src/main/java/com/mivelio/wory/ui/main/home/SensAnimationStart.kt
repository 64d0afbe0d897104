/*
 * Locks the home screen while the senses animation runs. It disables partners-pager swiping and
 * sliding-panel touch, and makes the mood icon in the pager's first child invisible, which keeps
 * its layout space. SensAnimationEnd reverses all three.
 */
package com.mivelio.wory.ui.main.home

import android.view.View
import android.widget.ImageView
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class SensAnimationStart(private val homeFragment: HomeFragment): () -> Unit {
    override fun invoke() {
        homeFragment.requireView().findViewById<ViewPager2>(
            R.id.homeFragmentDismissibleContentRelationsList
        ).isUserInputEnabled = false
        homeFragment.requireView().findViewById<SlidingUpPanelLayout>(
            R.id.slidingContainer
        ).setTouchEnabled(false)
        homeFragment.requireView().findViewById<ViewPager2>(
            R.id.homeFragmentDismissibleContentRelationsList
        ).get(0).findViewById<ImageView>(
            R.id.partnersDetailsMood
        ).visibility = View.INVISIBLE
    }
}
