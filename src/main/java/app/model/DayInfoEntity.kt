/*
 * A single key/value pair that Gson reads from the JSON fields "key" and "value".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class DayInfoEntity(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
)
