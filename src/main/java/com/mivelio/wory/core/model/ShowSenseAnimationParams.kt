/*
 * Inputs for a sense animation: sense value, mood and two colors.
 */
package com.mivelio.wory.core.model

data class ShowSenseAnimationParams(
    val sense: Int,
    val mood: MoodType,
    val userColor: Int,
    val relationColor: Int
)
