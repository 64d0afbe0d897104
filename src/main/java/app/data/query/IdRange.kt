package app.data.query

import com.google.gson.annotations.SerializedName

/** The messageListInRange request: the messages sent between start and end, in epoch seconds. */
class IdRange(@SerializedName("start") val start: Long, @SerializedName("end") val end: Long)
