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
     * Starts true so the prompt stays hidden while the check runs, and stays true if the check fails.
     */
    private val mutablePushRequested = MutableStateFlow(true)
    val pushRequested = mutablePushRequested.asStateFlow()

    init {
        viewModelScope.launch {
            permissionChecker(Unit).onSuccess { mutablePushRequested.value = it }
        }
    }

    /**
     * closeTracker runs after the requested flag is set.
     */
    fun onClose() = viewModelScope.launch {
        mutablePushRequested.value = true
        closeTracker(Unit)
    }
}
