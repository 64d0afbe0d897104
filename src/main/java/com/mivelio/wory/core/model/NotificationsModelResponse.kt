/*
 * The notification list that Gson reads from the "notifications" field.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class NotificationsModelResponse(
    @SerializedName("notifications")
    val notifications: List<NotificationsModel>
)
