/*
 * Names three notification channel IDs: screener, feedback and popup.
 */
package com.mivelio.wory

object NotificationsConstants {
    // Notifications channels
    const val SCREENER = "screener"
    const val FEEDBACK = "feedback"
    const val POPUP = "popup"
}
