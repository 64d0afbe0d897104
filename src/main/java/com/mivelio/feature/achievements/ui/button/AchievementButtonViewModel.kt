/*
 * Exposes an achievement count for a button as a StateFlow: on creation it collects the use case's
 * count stream in the view model scope and publishes each number as a new state.
 */
package com.mivelio.feature.achievements.ui.button

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import buttonstate.AchievementButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import usecases.AchievementCountUseCase

internal class AchievementButtonViewModel(private val useCase: AchievementCountUseCase) : ViewModel() {
    /**
     * Starts at zero, so observers see a count before the first emission.
     */
    private val countState = MutableStateFlow(AchievementButtonState(0))
    val uiState: StateFlow<AchievementButtonState> = countState.asStateFlow()

    init {
        viewModelScope.launch {
            // Errors of the count stream are ignored.
            useCase.execute(Unit).catch { }.collect { countState.value = AchievementButtonState(it) }
        }
    }
}
