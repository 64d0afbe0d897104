/*
 * Builds the action from a partner's ring list to one size item, passing the partner, the size
 * kind and the optional ring type and additional-entry id.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.rings

import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.ui.main.home.friends.sizes.item.RelationActivitySizeItemArgs

/** The actions of partnersRingsListFragment in main_nav_graph. */
object RelationsActivityRingsListFragmentDirections {

    /**
     * sizeType is read back with getInt, which yields 0 if the key is absent.
     */
    fun actionPartnersRingsListFragmentToPartnersSizeItem(user: Relations, sizeType: Int, ringType: String?, additionalInfoId: String?): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_partnersRingsListFragment_to_partnersSizeItem
            override val arguments = RelationActivitySizeItemArgs(user, sizeType, ringType, additionalInfoId).toBundle()
        }
}
