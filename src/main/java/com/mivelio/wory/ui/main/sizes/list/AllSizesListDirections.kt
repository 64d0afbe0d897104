/*
 * Builds the NavDirections for the actions that leave the all-sizes list in main_nav_graph. Most
 * actions carry no arguments and only wrap their action id in ActionOnlyNavDirections. Two
 * actions, to the size-system editor and to the shoes editor, also carry a Bundle built from the
 * generated Args builder of their destination. Every function returns a new object on each call,
 * which is passed to a NavController.
 */
package com.mivelio.wory.ui.main.sizes.list

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.sizes.shoes.EditShoesFragmentArgs
import com.mivelio.wory.ui.main.sizes.size.EditSizeSystemArgs

/** The actions of allSizesList in main_nav_graph. */
object AllSizesListDirections {

    /**
     * Leads back to the home fragment.
     */
    fun actionAllSizesListToHomeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_homeFragment)

    /**
     * The Bundle is built once, when this anonymous object is created, from the fromIntro flag
     * passed to EditSizeSystemArgs.
     */
    fun actionAllSizesListToEditSizeSystem(fromIntro: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.action_allSizesList_to_editSizeSystem
        override val arguments = EditSizeSystemArgs.Builder(fromIntro).build().toBundle()
    }

    /**
     * Same pattern as above: isFromHome goes through EditShoesFragmentArgs into the arguments
     * Bundle.
     */
    fun actionAllSizesListToEditShoesFragment(isFromHome: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.action_allSizesList_to_editShoesFragment
        override val arguments = EditShoesFragmentArgs.Builder(isFromHome).build().toBundle()
    }

    fun actionAllSizesListToEditHeightFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_editHeightFragment)

    fun actionAllSizesListToEditHatsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_editHatsFragment)

    fun actionAllSizesListToEditTopFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_editTopFragment)

    fun actionAllSizesListToEditShirtsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_editShirtsFragment)

    fun actionAllSizesListToEditJeansFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_editJeansFragment)

    fun actionAllSizesListToEditPantsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_editPantsFragment)

    fun actionAllSizesListToEditShortsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_editShortsFragment)

    fun actionAllSizesListToEditPantiesFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_editPantiesFragment)

    fun actionAllSizesListToEditBraFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_editBraFragment)

    fun actionAllSizesListToAllFingersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_allSizesList_to_allFingersFragment)

    fun actionAllSizesListToAllAdditionalDataFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_allSizesList_to_allAdditionalDataFragment)
}
