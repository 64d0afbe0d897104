/*
 * For each user value, once the fragment is resumed, refreshes the header and the mood display.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.lifecycle.whenResumed
import com.mivelio.wory.core.model.MoodType

suspend fun observeUser(model: ListScreenViewModel, fragment: ListScreenFragment) {
    model.user.collect {
        fragment.whenResumed {
            fragment.setHeader(it)
            val mood = fragment.moodLiveData.value

            // With no current mood, falls back to MoodType.NONE with the user's mood colour.
            fragment.updateMood(mood?.moodType?.value ?: MoodType.NONE.value, it.moodColor)
        }
    }
}
