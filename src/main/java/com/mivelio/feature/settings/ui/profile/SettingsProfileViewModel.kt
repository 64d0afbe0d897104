package com.mivelio.feature.settings.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.friends.RepositoryCallAdapter
import app.preferences.SessionRepository
import app.profile.UpdateProfileUseCase
import app.session.SessionSource
import app.settings.profile.UpdateProfileCoroutine
import app.source.ProfileSource
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import settings.SettingsAnalyticsEvents

class SettingsProfileViewModel(
    private val profileRepository: RepositoryCallAdapter,
    val accountRepository: UpdateProfileUseCase,
    val sessionSource: SessionSource,
    val userPreferences: SessionRepository,
    val profileSource: ProfileSource,
    val profileStateSource: sm.d0_2,
    val notificationsManager: NotificationEmitter,
    val settingsAnalyticsEvents: SettingsAnalyticsEvents,
) : ViewModel() {

    var mutableProfileFlow: Job? = null
    /**
     * This stays null until the profile coroutine publishes a state.
     */
    val mutableState = MutableStateFlow<ProfileState?>(null)
    val state: StateFlow<ProfileState?> = mutableState.asStateFlow()

    init {
        // The cast is unchecked, so the compiler does not verify the block's type here. The block
        // runs in viewModelScope and is cancelled when the view model is cleared.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(
            block = UpdateProfileCoroutine(this, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
