/*
 * Turns mood selections into analytics events. logMood maps the integer mood and pack codes to
 * names, using moodName and a local when, and builds a parameter map for the composite tracker. It
 * then sends only the mood name to the second tracker. logMoodScreenOpen records an open event
 * with no parameters.
 */
package app.mood.analytics

import analytics5.AnalyticsManager
import analytics5.AnalyticsTracker
import util.toEventParams

class MoodAnalyticsTracker constructor(
    val analyticsDelegate: AnalyticsManager,
    val adjustAnalyticsClient: AnalyticsTracker
) : MoodTracker {

    override fun logMood(referral: String, hasComment: Boolean, moodType: Int, allPartners: Boolean, packType: Int) {
        val typeOfMood = moodType.moodName()

        // Codes outside 0..3 give a null Pack, so that entry in the map can carry no value.
        val pack = when(packType) {
            0 -> "anger"
            1 -> "sadness"
            2 -> "good"
            3 -> "enjoyment"
            else -> null
        }

        val params = mapOf<String, String?>(
            "Type" to typeOfMood,
            "Pack" to pack,
            "Comment" to if (hasComment) "yes" else "no",
            "Partners" to if (allPartners) "all" else "custom",
            "Referral" to referral
        )
        analyticsDelegate.composite.trackEvent("mood", params.toEventParams())
        adjustAnalyticsClient.trackEventWithParams("g79tcx", params = mapOf("mood_type" to moodType.moodName()))

    }

    override fun logMoodScreenOpen() {
        analyticsDelegate.composite.trackEvent("mood_screen_open", emptyMap())
    }

    /**
     * Codes 0 to 12 map to names, and any other value, such as 13 or -1, becomes none.
     */
    fun Int.moodName() = when(this) {
        0 -> "sad"
        1 -> "tired"
        2 -> "lonely"
        3 -> "ok"
        4 -> "smiling"
        5 -> "relaxed"
        6 -> "happy"
        7 -> "excited"
        8 -> "flirty"
        9 -> "angry"
        10 -> "sick"
        11 -> "depressed"
        12 -> "crying"
        else -> "none"
    }
}
