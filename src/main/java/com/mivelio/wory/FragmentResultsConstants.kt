/*
 * Holds keys for fragment results and their bundle entries, covering custom senses, Google sign-in
 * options and popups such as feedback, screener, what-is-new and error dialogs.
 */
package com.mivelio.wory

object FragmentResultsConstants {
    const val IS_DISMISSIBLE = "is_dismissible"
    const val CUSTOM_SENSE_CODE = "custom_sense_code"
    const val CUSTOM_SENSE_NAME = "custom_sense_name"
    const val CREATE_CUSTOM_SENSE = "create_custom_sense"
    const val CUSTOM_SENSE_PAYWALL_CODE = "custom_sense_paywall_code"
    const val CUSTOM_SENSE_NAME_RESULT = "custom_sense_name_result"
    const val PURCHASE_SENSE_REQUEST = "purchase_sense_request"
    const val GOOGLE_SIGN_IN_OPTIONS_RESULT = "google_sign_in_options_result"
    const val GOOGLE_SIGN_IN_OPTIONS = "google_sign_in_options"
    const val GOOGLE_SIGN_IN_DIALOG = "google_sign_in_dialog"

    /**
     * FEEDBACK and NOT_REALLY share their text with constants in AmplitudeConstants. They are
     * still separate constants, so changing one leaves the other as it is.
     */
    const val FEEDBACK = "feedback"
    const val LOVE_IT = "love_it"
    const val NOT_REALLY = "not_really"
    const val SCREENER = "screener"
    const val ERROR_PROFILE_POPUP = "error_profile_popup"
    const val ERROR_SOCIAL_POPUP = "error_social_popup"
    const val ERROR_DUPLICATE_POPUP = "error_duplicate_popup"
    const val WHAT_IS_NEW_POPUP_RESULT = "what_is_new_popup_result"

}
