package profile3

import com.google.gson.annotations.SerializedName

/**
 * Represents user profile
 */
class UserProfile {

    /**
     * User colors
     */
    @SerializedName("colors")
    val colors: Set<String>? = null

    /**
     * The user subscription information
     */
    @SerializedName("subscription")
    val subscription: SubscriptionPeriod? = null
}
