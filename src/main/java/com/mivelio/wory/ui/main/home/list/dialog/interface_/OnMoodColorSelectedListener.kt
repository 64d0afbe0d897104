package com.mivelio.wory.ui.main.home.list.dialog.interface_

import com.mivelio.wory.ui.main.home.list.dialog.model.MoodColor

/**
 * callback for a selected mood color
 */
interface OnMoodColorSelectedListener {
    /**
     * Receives the chosen MoodColor, a MoodColors entry paired with a mood.
     */
    fun onMoodColorSelected(color: MoodColor)
}
