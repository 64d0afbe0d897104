/*
 * Holds the sub-screen state as a read-only StateFlow. The create form and picker flags are set
 * from launched coroutines, while reset replaces the state at once.
 */
package com.mivelio.feature.belvaNia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.belvania.BelvaNiaSubScreenState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BelvaNiaSubScreenViewModel() : ViewModel() {

    private val mutableState = MutableStateFlow(
        BelvaNiaSubScreenState()
    )

    val state: StateFlow<BelvaNiaSubScreenState> = mutableState
        .asStateFlow()

    fun setCreateState(isOpen: Boolean, senseId: Int?) {
        viewModelScope.launch {
            checkNotNull(mutableState.value)
            // Builds a fresh state instead of copying the old one. Opening or closing the create
            // form therefore always clears the picker flag and replaces the edited id.
            mutableState.value = BelvaNiaSubScreenState(
                calsaToOpen = false,
                createFormOpen = isOpen,
                editSense = senseId,
            )
        }
    }

    fun setPickerState(isOpen: Boolean) {
        viewModelScope.launch {
            val state = checkNotNull(mutableState.value)
            // copy keeps every other field, so an open create form stays open while the picker
            // toggles.
            mutableState.value = state.copy(calsaToOpen = isOpen)
        }
    }

    // Closes the picker and the create form.
    fun reset() {
        mutableState.value = BelvaNiaSubScreenState()
    }
}
