/*
 * Builds the home content pager for a user: installs a new ViewPagerAdapter, gives it the user,
 * links the footer tabs so that each tab gets the indicator selector background, and opens on the
 * second page.
 */
package com.mivelio.wory.ui.main.home

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.home.adapter.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import timber.log.Timber

class ViewPagerSetup(
    private val homeFragment: HomeFragment,
    private val user: UserModel
) {

    fun setup() {
        val viewPager = homeFragment.requireView().findViewById<ViewPager2>(R.id.vp_home_content)
        viewPager?.let { viewPager.adapter = ViewPagerAdapter(homeFragment.requireActivity()) }
        (homeFragment.requireView().findViewById<ViewPager2>(R.id.vp_home_content)?.adapter as ViewPagerAdapter)
            .updateData(user)
        val tabLayout = homeFragment.requireView().findViewById<TabLayout>(R.id.tl_footer_home_page_indicator)
        // attach requires the pager to already have an adapter, which is why the adapter is
        // installed above first.
        TabLayoutMediator(
            tabLayout,
            homeFragment.requireView().findViewById(R.id.vp_home_content)
        ) { myTab, postion ->
            myTab.view.background = ContextCompat.getDrawable(
                homeFragment.requireContext(), R.drawable.tab_indicator_selector)
        }.attach()

        // setCurrentItem(1, false) jumps to the second page without a scroll animation. Any
        // exception is only logged, so setup still returns normally.
        try {
            homeFragment.requireView().findViewById<ViewPager2>(R.id.vp_home_content).setCurrentItem(1, false)
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
    }

}
