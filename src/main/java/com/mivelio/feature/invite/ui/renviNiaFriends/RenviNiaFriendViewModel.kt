/*
 * Keeps state for a screen that suggests a random friend. On creation it records a screen-open
 * analytics call and starts copying the observed profile's bio into the UI state. Events and
 * navigation are separate shared flows with no replay. User actions go to imported extension
 * functions: close and submit run in viewModelScope, and the gender change runs directly.
 */
package com.mivelio.feature.invite.ui.renviNiaFriends

import app.partners.PartnerAnalytics
import app.renvinia.ui.changeGenderCoroutine
import app.renvinia.ui.closeCoroutine
import app.renvinia.ui.submitCoroutine
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import inappnotifications.NotificationEmitter
import app.invite.random.SearchForRandomFriendUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import meet.state.RenviNiaFriendState
import strings.presentOrNull as displayText
import usecases.ObserveProfileUseCase

class RenviNiaFriendViewModel(
    private val friendsRepository: ObserveProfileUseCase,
    val preferences: SearchForRandomFriendUseCase,
    val inappNotificationsManager: NotificationEmitter,
    val inviteObimatesAnalyticsEvents: PartnerAnalytics,
    val savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * Public and mutable, but in this class only the init collector writes to it.
     */
    val mutableUiState: MutableStateFlow<RenviNiaFriendState> =
        MutableStateFlow(RenviNiaFriendState())
    val uiState: StateFlow<RenviNiaFriendState> = mutableUiState.asStateFlow()

    /**
     * No replay or buffer, so a value emitted while nothing is collecting is lost.
     */
    val mutableEvents = MutableSharedFlow<RenviNiaFriendEvent>()
    val events = mutableEvents.asSharedFlow()

    val mutableNavigation = MutableSharedFlow<RenviNiaFriendNavigation>()
    val navigation = mutableNavigation.asSharedFlow()

    init {
        inviteObimatesAnalyticsEvents.trackRandomFriendScreenOpen()
        viewModelScope.launch {
            // Null profiles are skipped. collectLatest cancels an unfinished update when a newer
            // profile arrives, and collection stops when viewModelScope is cancelled.
            friendsRepository(Unit).filterNotNull().collectLatest { profile ->
                mutableUiState.value = checkNotNull(mutableUiState.value).copy(bio = displayText(profile.bio))
            }
        }
    }

    /**
     * Called on the caller's thread without launching a coroutine, unlike onClose and onSubmit.
     */
    fun changeMyGenderValue(isOnlyMyGender: Boolean) = changeGenderCoroutine(isOnlyMyGender)

    fun onClose() {
        viewModelScope.launch { closeCoroutine() }
    }

    fun onSubmit() {
        viewModelScope.launch { submitCoroutine() }
    }
}
