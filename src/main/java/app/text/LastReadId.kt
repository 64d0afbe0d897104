package app.text

import app.data.query.MessageKey
import com.google.gson.Gson

/** The id in a "lastReadMessageId" answer, or null when the chat has none. */
fun String.lastReadIdOrNull(): String? =
    Gson().fromJson(this, MessageKey::class.java)?.lastReadMessageId
