/*
 * Mirrors the repository's tutorial-visibility Boolean into a read-only StateFlow for the UI.
 * Collection starts once, at construction, in viewModelScope and ends when the ViewModel is
 * cleared.
 */
package com.mivelio.feature.widget.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tutorial.HomeTutorialRepository

class WidgetHomeTutorialViewModel(
    private val repository: HomeTutorialRepository
) : ViewModel() {

    // region Read State

    private val visibleState = MutableStateFlow(false)
    val visibleFlow: StateFlow<Boolean> = visibleState.asStateFlow()

    // endregion


    // region Method

    init {
        viewModelScope.launch {
            repository.observeVisibility(Unit).collectLatest {
                visibleState.value = it
            }
        }
    }

    // endregion

}
