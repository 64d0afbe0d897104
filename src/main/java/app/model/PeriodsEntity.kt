/*
 * An optional metrics bundle. Every field is null unless given.
 */
package app.model

import app.vibe.Mood

data class PeriodsEntity(
    val steps: Long? = null,
    val bpm: Long? = null,
    val moodMessage: String? = null,
    val moodType: Mood? = null,
)
