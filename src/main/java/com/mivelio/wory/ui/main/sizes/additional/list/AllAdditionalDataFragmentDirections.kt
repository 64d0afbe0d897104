/*
 * Builds the action from the user's additional-data list to the edit screen for one entry.
 */
package com.mivelio.wory.ui.main.sizes.additional.list

import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.sizes.additional.additional.EditAdditionalDataFragmentArgs

/** The actions of allAdditionalDataFragment in main_nav_graph. */
object AllAdditionalDataFragmentDirections {

    /**
     * A null id is still stored under "id", and the edit screen reads it back as null.
     */
    fun actionAllAdditionalDataFragmentToEditAdditionalDataFragment(id: String?): NavDirections = object : NavDirections {
        override val actionId = R.id.action_allAdditionalDataFragment_to_editAdditionalDataFragment
        override val arguments = EditAdditionalDataFragmentArgs(id).toBundle()
    }
}
