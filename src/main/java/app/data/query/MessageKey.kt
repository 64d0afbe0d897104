package app.data.query

import com.google.gson.annotations.SerializedName

/** The setLastReadMessageId request, and the server's lastReadMessageId answer. */
class MessageKey(@SerializedName("last_read_message_id") val lastReadMessageId: String?)
