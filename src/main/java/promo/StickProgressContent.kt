/*
 * Holds stick progress filled by Gson: the current and goal counts from current_stick and
 * goal_stick, plus a title and body. Each getter returns null when its JSON key was missing.
 */
package promo

import com.google.gson.annotations.SerializedName

class StickProgressContent {
    @SerializedName("current_stick")
    private var currentStick: Int? = null

    @SerializedName("goal_stick")
    private var goalStick: Int? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("body")
    private var body: String? = null

    fun getBody(): String? {
        return body
    }

    fun getCurrentStick(): Int? {
        return currentStick
    }

    fun getGoalStick(): Int? {
        return goalStick
    }

    fun getTitle(): String? {
        return title
    }
}
