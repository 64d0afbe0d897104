/*
 * Collects analytics strings as compile-time constants, grouped by feature area: event names,
 * property keys and property values. The logEvent and logProperty helpers in this package send
 * strings without changing them, so each value here is exactly the name that reaches Amplitude,
 * including its casing, spaces and symbols. Renaming a constant has no effect on what is sent.
 * Editing its value starts a new name in reports.
 */
package com.mivelio.wory

object AmplitudeConstants {
    // Events
    const val FIRST_LAUNCH = "first_launch"
    const val SESSION_START = "session_start"
    const val SOCIAL_LOGIN = "social_login"
    /**
     * Differs from verify_sms_open below in case and suffix. The strings are not equal, so they
     * log as separate events.
     */
    const val VERIFY_SMS = "Verify_Sms"
    const val VERIFY_SMS_OPEN = "verify_sms_open"
    const val RESEND_CODE = "verify_sms_resend_code"
    const val GENDER_SELECTION = "gender_selection"
    /**
     * The slash is part of the name, and nothing escapes it before sending.
     */
    const val AUTH_AG = "Auth_A/G"
    const val REGISTRATION_COMPLETE = "registration_complete"

    // Onboarding
    const val ONBOARDING = "onboarding"
    /**
     * CLOSE and DONE are bare words without the onboarding prefix that ONBOARDING_1 to
     * ONBOARDING_3 carry.
     */
    const val CLOSE = "close"
    const val DONE = "done"
    const val ONBOARDING_1 = "onboarding_1"
    const val ONBOARDING_2 = "onboarding_2"
    const val ONBOARDING_3 = "onboarding_3"

    // Notifications and tech
    const val FEEDBACK_POPUP = "feedback_popup"
    const val PRIVACY_PRESSED = "privacy_pressed"
    const val TERMS_PRESSED = "terms_pressed"
    const val SUPPORT_PRESSED = "support_pressed"
    const val NOTIFICATIONS_ENABLED = "notifications_enabled"
    const val NOTIFICATIONS_DISABLED = "notifications_disabled"
    const val CONTACT_US_PRESSED = "contactUs_pressed"
    const val FEEDBACK_POPUP_SHOWN = "feedback_popup_shown"
    /**
     * FEEDBACK and NOT_REALLY hold the same text as constants of the same names in
     * FragmentResultsConstants. When tracing usage, search by the qualified constant rather than
     * by the string.
     */
    const val FEEDBACK = "feedback"
    const val YES = "yes"
    const val NO = "no"
    const val LOVE = "love"
    const val NOT_REALLY = "not_really"

    // Customization
    const val CUSTOMIZATION_OPEN = "customization_open"
    const val CUSTOMIZATION_CHOOSE = "customization_choose"
    const val CUSTOMIZATION_BUY = "customization_buy"
    const val PACK = "Pack"

    // Errors
    const val BILLING_INIT_ERROR = "billing_init_error"
    const val BILLING_INIT_ERROR_CODE = "billing_init_error_code"
    const val BILLING_INIT_ERROR_MESSAGE = "billing_init_error_message"
    const val PURCHASE_ERROR = "purchase_error"
    const val PURCHASE_ERROR_CODE = "purchase_error_code"
    const val PURCHASE_ERROR_MESSAGE = "purchase_error_message"

    // MOOD
    const val ASK_MOOD = "ask_mood"
    const val MOOD_COLORS_SHOWN = "mood_colors_shown"
    const val PAYWALL = "paywall"
    const val COMMON = "common"

    // Mood Push
    const val MOOD = "mood"
    const val MOOD_PUSH_SHOWN = "mood_push_shown"
    const val MOOD_PUSH_PRESSED = "mood_push_pressed"
    /**
     * The constant is named HAPPY, but the value sent is good, so reports list good.
     */
    const val HAPPY = "good"
    const val SAD = "sad"

    // Sense push
    const val SENSE_PUSH_SHOWN = "sense_push_shown"
    const val SENSE_PUSH_PRESSED = "sense_push_pressed"

    // Subscriptions
    const val SUBSCRIPTION = "Subscription"
    const val SUBSCRIPTION_BUY = "subscription_buy"
    const val SUBSCRIPTION_TYPE = "Subscription type"
    /**
     * The backslash escapes Kotlin's string template, so the stored value is the literal text
     * $price. Without it, the compiler would look for a variable named price. PRODUCT_ID below
     * works the same way.
     */
    const val PRICE = "\$price"
    const val PRODUCT_ID = "\$productId"
    const val IN_APP = "in_app"

    // Referral
    const val INVITE_SENT = "invite_sent"
    const val SHARE_LINK = "share_link"

    // Buy senses
    const val SENSES = "senses"
    const val PACKS = "packs"
    const val TIMELINE = "timeline"
    const val MAIN_SCREEN = "main_screen"
    /**
     * Holds Name, the same text as USER_NAME in the profile group, so both constants address one
     * property key. NAME holds lowercase name and is a different key.
     */
    const val SENSE_NAME = "Name"
    const val TYPE = "Type"
    const val COMMENT = "Comment"

    const val SENSES_BUY = "senses_buy"
    const val SENSES_PLAY = "senses_play"
    const val SENSES_SCREEN_OPEN = "senses_screen_open"
    const val SENSES_SEND = "senses_send"

    const val SENSES_POPUP_BUY = "senses_popup_buy"

    // Custom Senses Events
    const val CUSTOM_SENSE_CREATE = "cs_create"
    const val CUSTOM_SENSE_CREATED = "cs_created"
    const val CUSTOM_SENSE_FRIEND_VIEW = "cs_friend_view"
    const val CUSTOM_SENSES = "Custom Senses"
    const val CATEGORY = "Category"
    const val NAME = "name"

    // Partners Events
    const val PARTNERS = "Partners"
    const val PARTNERS_COUNT = "Partners_count"
    const val PARTNER_SCREEN_VIEW = "partners_screen_view"
    const val CONNECT = "Connect"
    const val EDIT_PARTNERS_PRESSED = "editPartners_pressed"
    const val EDIT_PARTNERS_EDIT_CHANGE = "editPartners_edit_change"
    const val EDIT_PARTNERS_DELETE = "editPartners_delete"
    const val REQUEST_SEND = "request_send"
    const val REQUEST_ACCEPT = "request_accept"
    const val REQUEST_DECLINED = "request_declined"
    const val REFERRAL = "Referral"
    const val PARTNERS_HUB_OPEN = "partners_hub_open"
    const val PARTNERS_LIST_VIEW = "partners_list_view"
    const val PARTNERS_RENAME = "partners_rename"
    const val PARTNER_CONNECTED = "partner_connected"

    // Profile
    const val PROFILE_PRESSED = "profile_pressed"
    const val SETTINGS_PRESSED = "settings_pressed"
    const val DELETE_ACCOUNT = "delete_account"
    const val LOGOUT = "logout"
    /**
     * Profile property keys are capitalized words, and User ID contains a space.
     */
    const val USER_ID = "User ID"
    const val GENDER = "Gender"
    const val BIRTHDAY = "Birthday"
    const val AGE = "Age"
    const val USER_NICKNAME = "Nickname"
    const val USER_NAME = "Name"
    const val NOTIFICATIONS = "Notifications"
    const val PHONE_NUMBER_LOGIN = "Phone_number_Login"
    const val PHONE_NUMBER_LOGIN_OPEN = "phone_number_login_open"
    const val SIGN_UP = "Sign_Up"
    /**
     * This LOGIN holds login, while AdjustConstants.LOGIN in the same package holds a different
     * token. Qualify by object name when both are in scope.
     */
    const val LOGIN = "login"

    // Health Care
    const val HEALTH_KIT = "HealthKit"
    const val HK_POPUP_SHOWN = "HK_popup_shown"
    const val HK_GRANTED = "HK_granted"
    const val HK_NOT_GRANTED = "HK_not_granted"
    const val SIZES_OPEN_ME = "sizes_open_me"
    const val SIZES_OPEN_PARTNER = "sizes_open_partner"
    const val TUTORIAL_1_MOOD = "tutorial_1_mood"
    const val TUTORIAL_2_RECEIVE_SENSE = "tutorial_2_receive_sense"
    const val TUTORIAL_3_PARTNERS_HUB = "tutorial_3_partners_hub"
    const val TUTORIAL_4_SEND_SENSE = "tutorial_4_send_sense"
    const val TUTORIAL_5_STEPS_HR = "tutorial_5_steps/hr"

    // Google Fit
    const val SIZES_HEIGHT = "sizes_height"
    const val SIZES_REGION = "sizes_region"
    const val SIZES_SHOES = "sizes_shoes"
    const val STEPS_GRAPH = "steps_graph"

    // Screener Form
    const val SCREENER_FORM = "screener_form"

    // Screener
    const val SCREENER_POPUP = "screener_popUp"

    // Partner screens
    const val OPEN = "open"
    const val CUSTOM = "custom"

    // Parameters
    const val VALUE = "value"
    const val NUMBER = "number"
    const val OK = "ok"
}
