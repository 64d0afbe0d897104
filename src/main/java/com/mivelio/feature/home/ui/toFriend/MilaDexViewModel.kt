/*
 * Publishes nullable widget state and one-off navigation events read-only to the UI. Each public
 * method launches in viewModelScope and hands the view model to a helper, which reaches the
 * injected dependencies and internal mutable flows, so those members are not private.
 */
package com.mivelio.feature.home.ui.toFriend

import androidx.lifecycle.ViewModel
import zone.ZoneProvider as PushCoordinator
import androidx.lifecycle.viewModelScope
import app.friends.model.SelectedFriendWithSenseModel
import app.paywall7.UnitValue as MilaDexNavigationEvent
import milaDex.InitLambda
import milaDex.MilaDexState as MilaDexWidgetData
import milaDex.PlayingStateLambda
import milaDex.closeCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import sense.SendSenseAdapter
import sense.SendSenseUseCase
import app.friends.RepositoryCallAdapter
import app.friends.SimpleUseCaseAdapter
import app.vibration.RepositoryAdapter
import vibration.VibrationActionPlayer
import inappnotifications.NotificationEmitter

class MilaDexViewModel(
    val friendsUseCase: VibrationActionPlayer,
    internal val inviteUseCase: RepositoryCallAdapter,
    internal val userRepository: SimpleUseCaseAdapter,
    internal val analyticsEvents: SendSenseAdapter,
    internal val profileRepository: RepositoryAdapter,
    internal val contactsProvider: SendSenseUseCase,
    val pushCoordinator: PushCoordinator,
    val notificationManager: NotificationEmitter,
) : ViewModel() {

    /**
     * Null means no widget data yet; playingStateChanged does nothing in that case.
     */
    internal val mutableUiState = MutableStateFlow<MilaDexWidgetData?>(null)
    val uiState = mutableUiState.asStateFlow()

    /**
     * No replay or buffer: an event emitted while nothing collects is dropped, and with collectors
     * emit suspends until each has received it.
     */
    internal val mutableEvents = MutableSharedFlow<MilaDexNavigationEvent>()
    val events = mutableEvents.asSharedFlow()

    // The sense's animation towards the friend, with its vibration.
    fun sendClickedFriend(input: SelectedFriendWithSenseModel) {
        viewModelScope.launch { InitLambda(input, this@MilaDexViewModel)() }
    }

    // The animation's end sends the sense.
    fun playingStateChanged(playing: Boolean) {
        // Reads a snapshot now, so the helper works with the state as it was at this call.
        val state = uiState.value ?: return
        viewModelScope.launch { PlayingStateLambda(state, playing, this@MilaDexViewModel)() }
    }

    fun close() {
        viewModelScope.launch { closeCoroutine() }
    }

}
