/*
 * An interest's numeric id, which Gson reads from the JSON field id.
 */
package model

import com.google.gson.annotations.SerializedName

class InterestItem(
    @SerializedName("id") val id: Int
)
