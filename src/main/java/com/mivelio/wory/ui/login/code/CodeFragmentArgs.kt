/*
 * Navigation arguments for the code screen, carried as three strings under their own names.
 * fromBundle throws if any of the three is missing.
 */
package com.mivelio.wory.ui.login.code

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The arguments of codeFragment in login_nav_graph. */
data class CodeFragmentArgs(val phone: String, val formattedPhone: String, val code: String) : NavArgs {

    fun toBundle() = bundleOf("phone" to phone, "formattedPhone" to formattedPhone, "code" to code)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            CodeFragmentArgs(bundle.getString("phone")!!, bundle.getString("formattedPhone")!!, bundle.getString("code")!!)
    }
}
