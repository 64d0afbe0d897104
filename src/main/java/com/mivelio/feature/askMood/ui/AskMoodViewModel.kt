/*
 * Asks a friend for their mood by running the use case in the view model's scope. Its Result picks
 * the outcome: an analytics event plus a "sent" message, or an error notice.
 */
package com.mivelio.feature.askMood.ui

import app.analytics.mood.AskMoodEvents as AnalyticsEvents
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.R
import app.friends.AskMoodUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.launch

class AskMoodViewModel(
    private val moodRepository: AskMoodUseCase,
    private val notificationsManager: NotificationEmitter,
    private val analyticsEvents: AnalyticsEvents,
) : ViewModel() {

    fun askMood(friendId: String) {
        viewModelScope.launch {
            moodRepository.invoke(friendId)
                .onSuccess {
                    // Analytics is logged only on success, and before the confirmation is shown.
                    analyticsEvents.askMood()
                    notificationsManager.showMessageResource(R.string.profile_ask_mood_sent)
                }.onFailure {
                    notificationsManager.showError(it)
                }
        }
    }
}
