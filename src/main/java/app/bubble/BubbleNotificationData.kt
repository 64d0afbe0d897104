/*
 * Holds string resource ids for a bubble's title and its optional subtitle.
 */
package app.bubble

import androidx.annotation.StringRes

data class BubbleNotificationData(
    @StringRes val title: Int,
    @StringRes val subTitle: Int?,
)
