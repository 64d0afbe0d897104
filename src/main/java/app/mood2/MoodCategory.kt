/*
 * Groups moods into four categories, each carrying an ordered list of the moods it covers.
 */
package app.mood2

import app.vibe.Mood

enum class MoodCategory(val moods: List<Mood>) {
    ANGRY(listOf(Mood.CRYING, Mood.ANGRY, Mood.SICK, Mood.DEPRESSED)),
    SAD(listOf(Mood.SAD, Mood.TIRED, Mood.LONELY)),
    OK(listOf(Mood.PRETTY_GOOD, Mood.OK, Mood.RELAXED)),
    HAPPY(listOf(Mood.FLIRTY, Mood.HAPPY, Mood.EXCITED))
}
