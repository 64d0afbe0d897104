/*
 * Opens the size flow: it finds the base fragment in MainActivity's container and tells its first
 * child, a HomeFragment, to show the size intro when the user's sizeType is empty, or all sizes
 * otherwise.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.fragment.app.FragmentActivity
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.HomeFragment
import com.mivelio.wory.ui.main.main.MainActivity
import kotlinx.coroutines.flow.firstOrNull

suspend fun ListScreenFragment.navigateBySizeType() {
    val fm: FragmentActivity = this@navigateBySizeType.requireActivity()

    val baseFragment = (fm as MainActivity).supportFragmentManager.findFragmentById(R.id.fl_base_fragment_container)
    // Only the first user emitted is read; if the flow ends without one, nothing navigates.
    viewModel.user.firstOrNull()?.let { user ->
        if (user.sizeType.isEmpty()) {
            baseFragment?.let {
               val homeFragment = it.childFragmentManager.fragments[0] as HomeFragment
                homeFragment.navigateToSizeIntro()
            }
        } else {
            baseFragment?.let {
                val homeFragment = it.childFragmentManager.fragments[0] as HomeFragment
                homeFragment.navigateToAllSizesFragment()
            }
        }
    }
}
