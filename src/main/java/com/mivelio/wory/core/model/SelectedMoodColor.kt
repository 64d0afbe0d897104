/*
 * Pairs a MoodColors value with a mood type string as one selection.
 */
package com.mivelio.wory.core.model

import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors

data class SelectedMoodColor(
    val color: MoodColors,
    val moodType: String
)
