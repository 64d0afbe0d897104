/*
 * Gson body holding the list found under the notifications JSON key.
 */
package app.data.notification

import com.google.gson.annotations.SerializedName
import notificationmodel.Notification

class NotificationsResponse(
    @SerializedName("notifications") val notifications: List<Notification>
)
