package com.mivelio.feature.permission.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.permission.SetPermissionRequestedUseCase
import domain.base.BaseUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class RequestPushPermissionViewModel(
    private val permissionChecker: BaseUseCase<Unit, Boolean>,
    private val closeTracker: SetPermissionRequestedUseCase,
) : ViewModel() {

    /**
     * Starts true so the prompt shows while the check runs, and stays true if the check fails.
     */
    private val mutableVisible = MutableStateFlow(true)
    val visible = mutableVisible.asStateFlow()

    init {
        viewModelScope.launch {
            permissionChecker(Unit).onSuccess { mutableVisible.value = it }
        }
    }

    /**
     * closeTracker runs after the visibility update.
     */
    fun onClose() = viewModelScope.launch {
        mutableVisible.value = true
        closeTracker(Unit)
    }
}
