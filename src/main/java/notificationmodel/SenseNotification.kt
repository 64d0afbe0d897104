package notificationmodel

import com.google.gson.annotations.SerializedName

/**
 * A sense received from a friend; timestamp is in seconds.
 */
data class SenseNotification(
    @SerializedName("id") val id: Int,
    @SerializedName("senderId") val senderId: String?,
    @SerializedName("senderName") val senderName: String?,
    @SerializedName("senseType") val senseType: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("moodType") val moodType: String?,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("vibrationLength") val vibrationLength: Long?,
)
