/*
 * Keeps a live UI state pairing the user's name with the value from the StateRepository flow. The
 * init block combines the two flows, builds a new state whenever either one emits, and copies each
 * result into uiState. Nothing is published until both flows have emitted at least once.
 */
package com.mivelio.wory.ui.profile.interests

import achievements.AchievementsRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import profile.StateRepository
import userinterests.UserInterestsState

class UserInterestsViewModel(
    private val interestsRepository: AchievementsRepository,
    private val userRepository: StateRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<UserInterestsState?>(null)
    val uiState: StateFlow<UserInterestsState?> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Null values are dropped and repeats of an equal value are skipped, so this side
            // starts a new state only when its value changes.
            val userFlow = interestsRepository.fetch(Unit).filterNotNull().distinctUntilChanged()
            val interestsFlow = userRepository.fetch(Unit)
            combine(userFlow, interestsFlow) { user, userInterests ->
                UserInterestsState(
                    userName = user.details.name,
                    state = userInterests
                )
            }.collect {
                _uiState.value = it
            }
        }
    }
}
