package com.mivelio.wory.ui.main.settings.edit

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The arguments of settingsEditProfile in main_nav_graph: the profile as it stands, birth in epoch seconds. */
data class SettingsEditProfileArgs(val name: String, val birth: String, val email: String?, val phone: String?) : NavArgs {

    fun toBundle() = bundleOf("name" to name, "birth" to birth, "email" to email, "phone" to phone)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            SettingsEditProfileArgs(bundle.getString("name")!!, bundle.getString("birth")!!, bundle.getString("email"), bundle.getString("phone"))
    }
}
