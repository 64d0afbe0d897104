package util

import com.google.gson.Gson

/** The object as JSON text, as the chat socket sends it. */
val Any.toJson: String get() = Gson().toJson(this)
