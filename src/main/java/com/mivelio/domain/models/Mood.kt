/*
 * Combines a mood's color set, type, optional animation and optional message.
 */
package com.mivelio.domain.models

data class Mood(
    val color: MoodColor,
    val type: MoodType,
    val animation: MoodAnimationInfo?,
    val moodMessage: String?
)
