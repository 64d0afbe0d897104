package com.mivelio.wory.ui.main.sizes.additional.additional

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The arguments of editAdditionalDataFragment in main_nav_graph: the entry's id, null for a new one. */
data class EditAdditionalDataFragmentArgs(val id: String?) : NavArgs {

    fun toBundle() = bundleOf("id" to id)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EditAdditionalDataFragmentArgs(bundle.getString("id"))
    }
}
