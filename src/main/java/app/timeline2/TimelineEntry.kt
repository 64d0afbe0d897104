/*
 * Gson model of one timeline entry that maps each JSON key to a mutable field. Keys missing from
 * the JSON keep their defaults: null for most fields and 0 for timestamp and date.
 */
package app.timeline2

import com.google.gson.annotations.SerializedName

class TimelineEntry(
    @SerializedName("type") var type: String? = null,
    @SerializedName("timestamp") var timestamp: Long = 0L,
    @SerializedName("date") var date: Long = 0L,
    @SerializedName("senderName") var senderName: String? = null,
    @SerializedName("moodMessage") var moodMessage: String? = null,
    @SerializedName("senseType") var senseType: Int? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("moodType") var moodType: String? = null,
    @SerializedName("color") var color: Int? = null,
)
