package com.mivelio.feature.home.ui.toFriend

import androidx.lifecycle.ViewModel
import push.PushCoordinator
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
    private val inviteUseCase: RepositoryCallAdapter,
    private val userRepository: SimpleUseCaseAdapter,
    private val analyticsEvents: SendSenseAdapter,
    private val profileRepository: RepositoryAdapter,
    private val contactsProvider: SendSenseUseCase,
    val pushCoordinator: PushCoordinator,
    val notificationManager: NotificationEmitter,
) : ViewModel() {

    /**
     * Stays null until widget data is assigned, so collectors must handle the empty case.
     */
    private val _uiState = MutableStateFlow<MilaDexWidgetData?>(null)
    val uiState = _uiState.asStateFlow()

    /**
     * No replay or buffer: an event emitted with no collector is dropped, and emit suspends until
     * current collectors receive it.
     */
    private val _navigationEvent = MutableSharedFlow<MilaDexNavigationEvent>()
    val navigationEvent = _navigationEvent.asSharedFlow()

}
