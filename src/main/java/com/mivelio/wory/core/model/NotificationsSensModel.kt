package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

/**
 * A received sense. timestamp is in seconds; vibrationLength, in seconds, is set for hold senses.
 * The local welcome sense has id -1.
 */
data class NotificationsSensModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("senderName")
    val name: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("moodType")
    val mood: String,
    @SerializedName("senderId")
    val senderId: String,
    @SerializedName("senseType")
    val sensTypeId: String?,
    @SerializedName("vibrationLength")
    val vibrationLength: String?
)
