/*
 * Builds the action from the e-mail request screen to the confirm screen, carrying the address and
 * whether it is a new account.
 */
package com.mivelio.wory.ui.login.email.request

import androidx.navigation.NavDirections
import com.mivelio.wory.R
import com.mivelio.wory.ui.login.email.confirm.ConfirmEmailAddressArgs

/** The actions of requestEmailCode in login_nav_graph. */
object RequestEmailCodeDirections {

    fun emailToVerifyEmail(email: String, isNewAccount: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.emailToVerifyEmail
        override val arguments = ConfirmEmailAddressArgs(email, isNewAccount).toBundle()
    }
}
