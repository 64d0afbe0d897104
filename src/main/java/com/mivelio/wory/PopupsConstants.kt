/*
 * Holds two kinds of strings. The first are keys for setting fragment results from popups, such as
 * Google sign-in results and billing error codes. The second are tags for finding shown fragments,
 * such as sign-in screens, support and custom-sense dialogs.
 */
package com.mivelio.wory

object PopupsConstants {
    // Popups keys to set fragment results
    const val POPUP_RESULT = "popup_result"
    const val IS_FROM_LOGIN = "is_from_login"
    const val GOOGLE_SIGN_IN_MODEL = "google_sign_in_model"
    const val GOOGLE_SIGN_IN_TOKEN = "google_sign_in_token"
    const val GOOGLE_SIGN_IN_ERROR = "google_sign_in_error"
    const val GOOGLE_SIGN_IN_RESULT = "google_sign_in_result"
    const val BILLING_ERROR_POPUP_CODE = "billing_error_popup_code"
    const val CUSTOM_SENSE_ID = "custom_sense_id"

    // Fragment tags
    const val PHONE_SIGN_IN = "phone_sign_in"
    const val EMAIL_SIGN_IN = "email_sign_in"
    const val CUSTOM_SENSES = "custom_senses"
    const val DELETE_CUSTOM_SENSE_POPUP = "delete_custom_sense_popup"
    const val ADD_GOOGLE_ACCOUNT = "add_google_account"
    const val BROVIDI_POPUP = "brovidi_popup"
    const val KALUSH_POPUP = "kalush_popup"
    const val CONTACT_SUPPORT = "contact_support"
}
