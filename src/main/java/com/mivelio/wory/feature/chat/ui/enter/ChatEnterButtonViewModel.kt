package com.mivelio.wory.feature.chat.ui.enter

import androidx.lifecycle.ViewModel
import app.auth.usecase.CommandDelegate
import app.friends.RepositoryCallAdapter
import app.strings.StringProvider
import chat.analytics.ChatTracker
import inappnotifications.NotificationEmitter
import invite.ChatConfigUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ChatEnterButtonViewModel(
    private val chatEnterUseCase: ChatConfigUseCase,
    private val chatEnterRepository: CommandDelegate,
    private val chatEnterPolicy: ChatConfigUseCase,
    private val chatEnterSettings: RepositoryCallAdapter,
    private val resourceProvider: StringProvider,
    private val inappNotificationsManager: NotificationEmitter,
    private val chatAnalyticEvents: ChatTracker,
) : ViewModel() {
    /**
     * A StateFlow always holds a value; collectors see null until something assigns mutableState.
     */
    private val mutableState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val state = mutableState.asStateFlow()

    /**
     * No replay or buffer: an emit with no collector is dropped, and with collectors emit suspends
     * until each receives it.
     */
    private val mutableEvents = MutableSharedFlow<Any?>()
    val events = mutableEvents.asSharedFlow()

    private val mutableEffects = MutableSharedFlow<Any?>()
    val effects = mutableEffects.asSharedFlow()
}
