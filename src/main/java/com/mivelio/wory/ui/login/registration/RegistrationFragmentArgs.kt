/*
 * Holds the five profile strings passed to registration and moves them into and out of a Bundle
 * under matching keys.
 */
package com.mivelio.wory.ui.login.registration

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The arguments of registrationFragment in login_nav_graph: what is known of the profile so far. */
data class RegistrationFragmentArgs(
    val token: String?,
    val name: String?,
    val birth: String?,
    val email: String?,
    val gender: String?
) : NavArgs {

    /**
     * Each value is stored even when it is null, so every key is present in the bundle.
     */
    fun toBundle() = bundleOf("token" to token, "name" to name, "birth" to birth, "email" to email, "gender" to gender)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RegistrationFragmentArgs(
            bundle.getString("token"), bundle.getString("name"), bundle.getString("birth"),
            bundle.getString("email"), bundle.getString("gender")
        )
    }
}
