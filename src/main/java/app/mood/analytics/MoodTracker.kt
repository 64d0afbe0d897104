/*
 * Contract for recording mood submissions and mood screen openings.
 */
package app.mood.analytics

interface MoodTracker {
    fun logMood(referral: String, hasComment: Boolean, moodType: Int, allPartners: Boolean, packType: Int)
    fun logMoodScreenOpen()
}
