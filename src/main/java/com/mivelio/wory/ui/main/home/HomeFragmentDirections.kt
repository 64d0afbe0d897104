/*
 * Builds the actions that leave the home screen: four carry only an action id, while the
 * statistics and partner-sizes actions put a single value into a bundle made directly with
 * bundleOf rather than through an args class.
 */
package com.mivelio.wory.ui.main.home

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.ui.main.statistics.StatisticsType

/** The actions of homeFragment in main_nav_graph. */
object HomeFragmentDirections {

    fun actionHomeFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

    fun actionHomeFragmentToPartnersHubFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_partnersHubFragment)

    fun actionHomeFragmentToSizesIntro(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_sizesIntro)

    fun actionHomeFragmentToAllSizesList(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_allSizesList)

    fun actionHomeFragmentToStatisticsFragment(type: StatisticsType): NavDirections = object : NavDirections {
        override val actionId = R.id.action_homeFragment_to_statisticsFragment
        // bundleOf picks how to store the value from its runtime type and throws for a type it
        // does not support, so StatisticsType must be one it accepts.
        override val arguments = bundleOf("statisticsType" to type)
    }

    fun actionHomeFragmentToPartnersAllSizesFragment(user: Relations): NavDirections = object : NavDirections {
        override val actionId = R.id.action_homeFragment_to_partnersAllSizesFragment
        // The key "user" matches the one RelationActivityAllSizesFragmentArgs.fromBundle reads.
        override val arguments = bundleOf("user" to user)
    }
}
