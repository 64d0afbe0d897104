package app.data.query

import com.google.gson.annotations.SerializedName

/** The messageListLimited request: one page of messages sent at or before epochSeconds. */
class PageWindow(@SerializedName("epoch_seconds") val epochSeconds: Long)
