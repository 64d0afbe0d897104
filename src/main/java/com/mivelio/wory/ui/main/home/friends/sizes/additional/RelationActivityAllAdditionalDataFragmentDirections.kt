/*
 * Builds the action from a partner's additional-data list to a single size item, carrying the
 * partner, the size kind and the optional ring or additional-entry id.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional

import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.ui.main.home.friends.sizes.item.RelationActivitySizeItemArgs

/** The actions of partnersAllAdditionalDataFragment in main_nav_graph. */
object RelationActivityAllAdditionalDataFragmentDirections {

    fun actionPartnersAllAdditionalDataFragmentToPartnersSizeItem(user: Relations, sizeType: Int, ringType: String?, additionalInfoId: String?): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_partnersAllAdditionalDataFragment_to_partnersSizeItem
            // The nullable ringType and additionalInfoId are stored even when they are null.
            override val arguments = RelationActivitySizeItemArgs(user, sizeType, ringType, additionalInfoId).toBundle()
        }
}
