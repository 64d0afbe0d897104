/*
 * Backs a chat screen for sending a sense to a friend: it loads the friend, keeps building sense
 * tabs from a live stream, and records each send. The first stream emission creates the state,
 * with the starting tab read from chat settings. Later emissions replace only the tabs, so the
 * chosen tab survives. sendSense needs that state to exist and reports its result on sentFlow.
 */
package com.mivelio.wory.feature.chat.ui.calsaTo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.calsato.ChatSendSenseState
import lasttab.LastOpenTabUseCase as GetChatUserSettingsUseCase
import com.mivelio.domain.models.Sense
import com.mivelio.domain.models.SenseResult
import app.paywall7.TimedAction
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.calsato.SenseTabs as SenseMapper
import app.senses.SensesAnalytics
import calsato.domain.SetLastOpenTabUseCase as SendSenseUseCase
import friends.GetFriendUseCase as GetFriendByIdUsecase
import usecases.SensesRepositoryUseCase as MoodPacksRepository

class ChatSendSenseViewModel(
    private val friendRepository: MoodPacksRepository,
    private val senseRepository: GetFriendByIdUsecase,
    private val chatSettings: GetChatUserSettingsUseCase,
    private val sendSenseUseCase: SendSenseUseCase,
    private val notificationsManager: NotificationEmitter,
    private val senseMapper: SenseMapper,
    private val sensesAnalyticsEvents: SensesAnalytics,
    saveState: SavedStateHandle,
) : ViewModel() {

    val state: MutableStateFlow<ChatSendSenseState?> = MutableStateFlow(null)
    val stateFlow = state.asStateFlow()

    private val sendChannel = MutableSharedFlow<ChatSendSenseEvent>()
    val sendFlow = sendChannel.asSharedFlow()

    private val sentChannel = MutableSharedFlow<TimedAction<SenseResult>>()
    val sentFlow = sentChannel.asSharedFlow()

    init {
        viewModelScope.launch {
            // Read inside the coroutine, so a missing friend_id fails there rather than during
            // construction.
            val friendId = checkNotNull(saveState.get<String>("friend_id"))
            // Here senseRepository is the friend lookup; a failure throws and the state stays
            // null.
            val friend = senseRepository(friendId).getOrThrow()
            friendRepository(Unit).catch {
                notificationsManager.showError(it)
            }.collectLatest { newMoodPacks ->
                val senses = senseMapper.buildTabs(newMoodPacks)
                // Falls back to the first tab when no setting can be read
                val currentTab = chatSettings.execute(friend.id).getOrDefault(1)
                // When tabs update after the user has switched tabs, copy replaces only senseTabs
                // and keeps the current tab and the friend.
                state.value = state.value?.copy(senseTabs = senses) ?: ChatSendSenseState(senses, friend, currentTab)
            }
        }
    }

    fun sendSense(message: String?, sense: Sense) {
        // Analytics is recorded before the send and whatever its outcome; the fourth argument is
        // true only when the message has visible text.
        sensesAnalyticsEvents.sendSenses("chat", sense.value, message, !message.isNullOrBlank(), false)
        viewModelScope.launch {
            // Throws if called before the first tab list has built the state.
            val currentState = checkNotNull(state.value)
            sendSenseUseCase(SendSenseUseCase.Input(currentState.friend.id, currentState.currentSenseTab))
            // Emitted only after the use case call returns; with no collector attached, the result
            // is dropped.
            sentChannel.emit(TimedAction(SenseResult(message, sense)))
        }
    }
}

/** The one-shot event the screen leaves on. */
typealias ChatSendSenseEvent = TimedAction<Unit>
