package com.mivelio.wory.ui.main.main.popup.model

/**
 * @param isDismissible - tells whether this popup is dismissible or not
 *
 */
data class CheckGoogleSignInPopupModel(
        val isDismissible: Boolean
)
