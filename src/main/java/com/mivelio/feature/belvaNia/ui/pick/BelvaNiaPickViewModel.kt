/*
 * Provides the list of custom senses for a picker screen. On creation it collects the use case's
 * flow in viewModelScope and passes each value to SensePickMapCollector, which is handed the
 * mutable state. The state stays null until that collector writes to it.
 */
package com.mivelio.feature.belvaNia.ui.pick

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.belvaNia.pick.SensePickMapCollector
import belvania.GetAllCustomSensesFlowUseCase
import cynotor.BelvaNia
import inappnotifications.NotificationEmitter as NotificationsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class BelvaNiaPickViewModel(
    private val repository: GetAllCustomSensesFlowUseCase,
    private val notificationManager: NotificationsManager,
    savedState: SavedStateHandle
) :
    ViewModel() {

    private val mutableState: MutableStateFlow<List<BelvaNia>?> =
        MutableStateFlow(null)
    val state: StateFlow<List<BelvaNia>?> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // catch only handles failures upstream of it. After it shows the error, the flow
            // completes and no more lists arrive.
            repository.invoke(Unit)
                .catch { notificationManager.showError(it) }
                .collect(SensePickMapCollector(mutableState))
        }
    }
}
