/*
 * Watches the view model's calendar LiveData for as long as the fragment's view lifecycle lasts.
 * When an event yields content, a coroutine reads the first day's mood and the user's mood color,
 * then hands both to the fragment.
 */
package com.mivelio.wory.ui.main.home.list

import com.mivelio.wory.core.model.MoodType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Observe calendar data from view model.
 */
class GlobalCalendarDataObserver(
    private val model: ListScreenViewModel,
    private val fragment: ListScreenFragment,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        model.globalCalendarData.observe(
            fragment.viewLifecycleOwner
        ) { event ->
            event.contentIfNotHandled?.let { calendarData ->
                fragment.lifecycleScope.launch {
                    // Only the first day is used, so the list must hold at least one entry.
                    val day = calendarData[0]
                    // Falls back to MoodType.NONE's value when there is no "mood" key, and to
                    // color 0 when the user flow gives nothing.
                    val mood = day.data.find { it.key == "mood" }?.value ?: MoodType.NONE.value
                    val moodColor = fragment.viewModel.user.firstOrNull()?.moodColor ?: 0
                    fragment.updateMood(mood, moodColor)
                }
            }
        }
    }
}
