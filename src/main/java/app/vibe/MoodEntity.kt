/*
 * Pairs a mood colour and Mood with an optional message and an optional animation request.
 */
package app.vibe

data class MoodEntity(val color: MoodColor,
                      val moodMessage: String?,
                      val type: Mood,
                      val animationInfo: SenseRequest?)
