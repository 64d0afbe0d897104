/*
 * A push notification's payload as Gson reads it; only type is declared non-null, while the title,
 * body, button and link may be absent.
 */
package notificationmodel

import com.google.gson.annotations.SerializedName

data class Notification(
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("button") val button: String?,
    @SerializedName("link") val link: String?,
)
