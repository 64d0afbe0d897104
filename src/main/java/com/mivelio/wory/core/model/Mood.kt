/*
 * Pairs a color int with one MoodType.
 */
package com.mivelio.wory.core.model

data class Mood(val color: Int, val moodType: MoodType)
