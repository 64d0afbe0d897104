package com.mivelio.wory.ui.main.home.friends.sizes.item

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.mivelio.wory.core.model.Relations

/**
 * The arguments of partnersSizeItem in main_nav_graph: the partner, the AllSizesListTypes value shown, and the ring
 * finger or additional entry when that is the kind.
 */
data class RelationActivitySizeItemArgs(val user: Relations, val sizeType: Int, val ringType: String?, val additionalInfoId: String?) : NavArgs {

    fun toBundle() = bundleOf("user" to user, "sizeType" to sizeType, "ringType" to ringType, "additionalInfoId" to additionalInfoId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RelationActivitySizeItemArgs(
            bundle.getParcelable("user")!!, bundle.getInt("sizeType"), bundle.getString("ringType"), bundle.getString("additionalInfoId")
        )
    }
}
