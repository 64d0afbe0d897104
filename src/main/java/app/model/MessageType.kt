/*
 * Message kinds, which Gson maps from numeric string codes in JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class MessageType {
    @SerializedName("1")
    TEXT,
    @SerializedName("3")
    MOOD,
    @SerializedName("2")
    SENSE
}
