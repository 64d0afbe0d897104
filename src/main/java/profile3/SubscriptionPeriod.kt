/*
 * Gson model of a subscription's start and end values; a field stays null when its key is missing
 * from the JSON.
 */
package profile3

import com.google.gson.annotations.SerializedName

class SubscriptionPeriod {

    @SerializedName("start")
    val start: Long? = null

    @SerializedName("end")
    val end: Long? = null
}
