/*
 * Names the keys under which app flags, tutorial progress, tokens, locale and Google sign-in check
 * times are stored. It also holds a few non-key values: the android system label, numeric paywall
 * timings and a test switch. Keys are plain strings, so two constants with equal text address one
 * stored entry.
 */
package com.mivelio.wory

object PreferencesConstants {
    const val SYSTEM = "android"
    const val FIRST_START = "first_start"
    const val IS_BRAVIDI_POPUP_SHOWN = "is_bravidi_popup_shown"
    const val IS_KALUSH_POPUP_SHOWN = "is_kalush_popup_shown"
    const val EUROVISION_EVENT_ENABLED = "eurovision_event_enabled"
    /**
     * This constant and the next one hold the same key string, so writing through either one
     * changes what the other reads.
     */
    const val IS_DISCOUNT_PAYWALL_SHOWN = "is_discount_paywall_should_be_shown"
    const val IS_DISCOUNT_PAYWALL_SHOULD_BE_SHOWN = "is_discount_paywall_should_be_shown"

    // Tech
    const val PREFERENCES = "preferences"
    const val FIREBASE_TOKEN = "firebase_token"
    const val TOKEN = "token"
    const val LANG = "language"
    const val COUNTRY = "country"
    const val IS_USER_A_NEW_USER = "is_user_a_new_user"
    const val TIME_ZONE = "time_zone"
    const val VIBRATION_STATUS = "vibration_status"

    // Tutorials
    const val SIZE_TUTORIAL_SHOWN = "size_tutorial_shown"
    const val SHOULD_SHOW_INTRO_SENS = "should_show_intro_sens"
    /**
     * The stored key says pulses while the constant name says PULSE, so search saved data by the
     * string.
     */
    const val SHOULD_SHOW_PARTNERS_PULSE_TUTORIAL = "should_show_partners_pulses_tutorial"
    const val SHOULD_SHOW_PARTNERS_SENSES_TUTORIAL = "should_show_partners_senses_tutorial"
    const val SHOULD_SHOW_ADD_PARTNER_TUTORIAL = "should_show_add_partner_tutorial"
    const val SHOULD_SHOW_ASK_MOOD_TIP = "should_show_ask_mood_tip"
    const val SHOULD_SHOW_SENSES_TUTORIAL = "should_show_senses_tutorial"
    const val SHOULD_SHOW_MOOD_TUTORIAL = "should_show_mood_tutorial"
    const val SHOULD_SHOW_GOOGLE_PLAY_POPUP = "should_show_google_play_popup"
    const val PROFILE_GENDER = "profile_gender"

    const val IS_WELCOME_SENSE_WATCHED = "is_welcome_sense_watched"
    const val IS_CONTACTS_SYNCED = "is_contacts_synced"

    // Schedule Paywall
    const val PAYWALL_SHOW_TIME = "paywall_show_time"
    const val PAYWALL_SHOWN_TIME = "paywall_shown_time"
    /**
     * These are numeric paywall timings. The _TEST pair holds smaller numbers, 15 and 10 against
     * 720 and 600, and TESTING_PAYWALL_STATE is false as a compile-time constant.
     */
    const val PAYWALL_SHOW_DELAY = 720L
    const val PAYWALL_DURATION_TIME = 600L
    const val PAYWALL_SHOW_DELAY_TEST = 15L
    const val PAYWALL_DURATION_TIME_TEST = 10L
    const val TESTING_PAYWALL_STATE = false
    const val LAST_SELECTED_SENS_PACK = "last_selected_sens_pack"

    // Show Info Popup
    const val IS_WHAT_IS_NEW_POPUP_SHOULD_BE_SHOWN = "is_what_is_new_popup_should_be_shown"

    // About Google Signing In Service
    const val GOOGLE_SIGN_IN_CHECK_INTERVAL = "google_sign_in_check_interval"
    const val GOOGLE_SIGN_IN_LAST_CHECK_TIMESTAMP = "google_sign_in_last_check_timestamp"

    const val GOOGLE_FIT_TUTORIAL_WATCHED = "google_fit_tutorial_watched"
}
