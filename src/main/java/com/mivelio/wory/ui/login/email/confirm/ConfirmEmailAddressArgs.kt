/*
 * Carries the e-mail and the new-account flag between screens as a Bundle, written and read under
 * the same two keys.
 */
package com.mivelio.wory.ui.login.email.confirm

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The arguments of confirmEmailAddress in login_nav_graph. */
data class ConfirmEmailAddressArgs(val email: String?, val isNewAccount: Boolean) : NavArgs {

    fun toBundle() = bundleOf("email" to email, "isNewAccount" to isNewAccount)

    companion object {
        // A bundle without "isNewAccount" reads back as false.
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ConfirmEmailAddressArgs(bundle.getString("email"), bundle.getBoolean("isNewAccount"))
    }
}
