/*
 * Builds the actions that leave settings: back to home with no arguments, and to profile editing
 * with the current name, birth, e-mail and phone.
 */
package com.mivelio.wory.ui.main.settings.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.settings.edit.SettingsEditProfileArgs

/** The actions of settingsFragment in main_nav_graph. */
object SettingsFragmentDirections {

    fun actionSettingsFragmentToHomeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_homeFragment)

    /**
     * name and birth must be non-null, matching the non-null assertions in
     * SettingsEditProfileArgs.fromBundle.
     */
    fun actionSettingsFragmentToSettingsEditProfile(name: String, birth: String, email: String?, phone: String?): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_settingsFragment_to_settingsEditProfile
            override val arguments = SettingsEditProfileArgs(name, birth, email, phone).toBundle()
        }
}
