/*
 * Timeline entry that Gson fills from JSON, with each property mapped to a key through
 * SerializedName.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

/**
 * The property massage reads the "message" key; renaming it in Kotlin leaves the JSON key
 * unchanged.
 */
data class TimeLineModel(
    @SerializedName("type")
    val type: String?,
    @SerializedName("timestamp")
    val time: Int,
    @SerializedName("senderName")
    val senderName: String,
    @SerializedName("moodMessage")
    val moodMessage: String?,
    @SerializedName("message")
    val massage: String?,
    @SerializedName("senseType")
    val senseType: Int?,
    @SerializedName("moodType")
    val moodType: String?,
    @SerializedName("date")
    val date: Int,
    @SerializedName("color")
    val color: Int?
)
