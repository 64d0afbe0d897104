/*
 * Builds the three actions that leave a partner's all-sizes list: to the rings list, to additional
 * data and to one size item. Each wraps its values in the target screen's args class and uses that
 * class's toBundle, so the keys match what the target's fromBundle reads.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.list

import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.ui.main.home.friends.sizes.additional.RelationActivityAllAdditionalDataFragmentArgs
import com.mivelio.wory.ui.main.home.friends.sizes.item.RelationActivitySizeItemArgs
import com.mivelio.wory.ui.main.home.friends.sizes.rings.RelationsActivityRingsListFragmentArgs

/** The actions of partnersAllSizesFragment in main_nav_graph. */
object RelationActivityAllSizesFragmentDirections {

    fun actionPartnersAllSizesFragmentToPartnersRingsListFragment(user: Relations): NavDirections = object : NavDirections {
        override val actionId = R.id.action_partnersAllSizesFragment_to_partnersRingsListFragment
        // The target reads "user" with a non-null assertion, and the non-null parameter ensures
        // the partner is present.
        override val arguments = RelationsActivityRingsListFragmentArgs(user).toBundle()
    }

    fun actionPartnersAllSizesFragmentToPartnersAllAdditionalDataFragment(user: Relations): NavDirections = object : NavDirections {
        override val actionId = R.id.action_partnersAllSizesFragment_to_partnersAllAdditionalDataFragment
        override val arguments = RelationActivityAllAdditionalDataFragmentArgs(user).toBundle()
    }

    fun actionPartnersAllSizesFragmentToPartnersSizeItem(user: Relations, sizeType: Int, ringType: String?, additionalInfoId: String?): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_partnersAllSizesFragment_to_partnersSizeItem
            // This builds the same bundle as the item actions from the rings and additional lists;
            // only the action id differs.
            override val arguments = RelationActivitySizeItemArgs(user, sizeType, ringType, additionalInfoId).toBundle()
        }
}
