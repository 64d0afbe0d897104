package com.mivelio.wory.ui.main.home.friends.sizes.rings

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.mivelio.wory.core.model.Relations

/** The arguments of partnersRingsListFragment in main_nav_graph: the partner whose sizes are shown. */
data class RelationsActivityRingsListFragmentArgs(val user: Relations) : NavArgs {

    fun toBundle() = bundleOf("user" to user)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RelationsActivityRingsListFragmentArgs(bundle.getParcelable("user")!!)
    }
}
