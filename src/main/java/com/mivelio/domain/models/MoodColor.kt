/*
 * Palette of Int colors and resources for a mood color, plus its purchase availability and a
 * boolean flag.
 */
package com.mivelio.domain.models

data class MoodColor(
    val name: String,
    val color: Int,
    val eyesColor: Int,
    val messageTextColor: Int,
    val messageCloudRes: Int,
    val chatMessageBorderColor: Int,
    val chatMessageTextColor: Int,
    val availability: Availability,
    val available: Boolean
)
