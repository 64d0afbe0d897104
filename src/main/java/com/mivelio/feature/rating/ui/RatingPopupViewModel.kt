/*
 * Shows the rating popup whenever the should-show flow emits and hides it after any of the three
 * user choices, each of which is logged first. On creation it also increments the session count in
 * a separate coroutine that runs independently of the popup check.
 */
package com.mivelio.feature.rating.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.session.IncrementSessionsCountUseCase
import usecases.CheckShouldShowPopupUseCase
import feedback.analytics.FeedbackTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class RatingPopupViewModel(
    private val ratingStore: IncrementSessionsCountUseCase,
    private val ratingSettings: CheckShouldShowPopupUseCase,
    private val events: FeedbackTracker
) : ViewModel() {

    private val popupVisible = MutableStateFlow(false)
    val popupVisibleFlow = popupVisible.asStateFlow()

    init {
        viewModelScope.launch {
            // Every emission logs a shown event and makes the popup visible again, even after a
            // dismissal.
            ratingSettings.invoke(Unit).collect {
                events.onShown()
                popupVisible.value = true
            }
        }
        viewModelScope.launch {
            ratingStore.execute(Unit)
        }
    }

    fun onClose() {
        events.onClose()
        dismissed()
    }

    fun onLoveItClick() {
        events.onLove()
        dismissed()
    }

    fun onDislikeClick() {
        events.onNotReally()
        dismissed()
    }

    fun dismissed() {
        viewModelScope.launch {
            popupVisible.value = false
        }
    }
}
