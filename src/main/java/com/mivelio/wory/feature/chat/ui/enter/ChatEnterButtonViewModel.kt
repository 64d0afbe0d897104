/*
 * Holds the UI state for the chat enter button and two one-shot streams: one carries timed string
 * actions, the other timed popup configurations. Each stream is exposed read-only through an
 * as-flow view. The mutable flows are internal, so code in the same module can push values into
 * them. The state starts as null until something assigns it.
 */
package com.mivelio.wory.feature.chat.ui.enter

import androidx.lifecycle.ViewModel
import app.auth.usecase.CommandDelegate
import app.friends.RepositoryCallAdapter
import app.paywall7.TimedAction
import chatenter.ChatEnterButtonUiState
import popup.UniversalPopupConfig
import app.strings.StringProvider
import chat.analytics.ChatTracker
import inappnotifications.NotificationEmitter
import invite.ChatConfigUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatEnterButtonViewModel(
    private val chatEnterUseCase: ChatConfigUseCase,
    private val chatEnterRepository: CommandDelegate,
    private val chatEnterPolicy: ChatConfigUseCase,
    internal val chatEnterSettings: RepositoryCallAdapter,
    private val resourceProvider: StringProvider,
    private val inappNotificationsManager: NotificationEmitter,
    internal val chatAnalyticEvents: ChatTracker,
) : ViewModel() {
    /**
     * Null means no state has been assigned yet, so observers of state should treat it as not
     * ready.
     */
    internal val mutableState: MutableStateFlow<ChatEnterButtonUiState?> = MutableStateFlow(null)
    val state = mutableState.asStateFlow()

    /**
     * A MutableSharedFlow with default settings has no replay and no buffer. Emit suspends until
     * every current collector takes the value, and a value emitted with no collector is lost.
     */
    internal val mutableEvents = MutableSharedFlow<TimedAction<String>>()
    val events = mutableEvents.asSharedFlow()

    internal val mutableEffects = MutableSharedFlow<TimedAction<UniversalPopupConfig>>()
    val effects = mutableEffects.asSharedFlow()
}
