/*
 * Builds the invite share screen state from a searching flag, a display name and a link, and
 * exposes three streams of one-shot Event values. shareLink and shareQr pass the current state to
 * their actions, so it must be built first.
 */
package com.mivelio.feature.invite.ui.inviteScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paywall7.UnitValue
import app.share.ShareLink
import app.share.ShareScreenState
import app.util.Event
import invite.ChatConfigUseCase
import app.friends.ChatCallAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import inappnotifications.NotificationEmitter
import strings.presentOrNull
import app.partners.PartnerAnalytics
import app.invite.share.ShareLinkAction
import app.invite.share.ShareQrAction
import usecases.ObserveProfileUseCase

class InviteScreenViewModel(
    private val inviteLinkUseCase: ObserveProfileUseCase,
    private val linkSource: ChatConfigUseCase,
    private val searchSource: ChatCallAdapter,
    private val notificationsManager: NotificationEmitter,
    val inviteObimatesAnalyticsEvents: PartnerAnalytics,
) : ViewModel() {

    private val _uiState = MutableStateFlow<ShareScreenState?>(null)
    val uiState = _uiState.asStateFlow()

    // The screen takes each event once: the user's name and link to share, the link for the QR
    // popup, and the request to meet a random friend.
    val mutableLink = MutableSharedFlow<ShareLink>()
    /**
     * The cast is unchecked because Pair's type arguments are erased. Eagerly collects from
     * construction, so an emission made before the screen subscribes stays as the latest value.
     */
    @Suppress("UNCHECKED_CAST")
    val link = mutableLink.map { Event(it.value as Pair<String, String>) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val mutableSearch = MutableSharedFlow<ShareLink>()
    /**
     * A value that is not a String throws ClassCastException inside map.
     */
    val search = mutableSearch.map { Event(it.value as String) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val renviNiaEvents = MutableSharedFlow<UnitValue>()
    /**
     * The emitted payload is dropped; each emission just becomes a new Event(Unit).
     */
    val feedback = renviNiaEvents.map { Event(Unit) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch {
            // Uses the first name when present, otherwise the second one
            val nameFlow = inviteLinkUseCase(Unit)
                .filterNotNull()
                .map { presentOrNull(it.firstname) ?: it.nickname }
            // Emits once; a failed result throws from getOrThrow.
            val linkFlow = flow { emit(linkSource(Unit).getOrThrow() as String) }
            val searchingFlow = flow { emit(searchSource(Unit).getOrThrow() as Boolean) }
            // combine waits until all three flows have emitted, then re-emits on each new name
            // with the same flag and link. Any throw shows the error and ends the flow, leaving
            // uiState at its last value, or null if nothing was built.
            combine(searchingFlow, nameFlow, linkFlow) { searching, name, link ->
                ShareScreenState(searching, link, name)
            }
                .catch { notificationsManager.showError(it) }
                .collect { _uiState.value = it }
        }
        // Runs at construction without waiting for the state.
        inviteObimatesAnalyticsEvents.trackPartnersHubOpen()
    }

    fun shareLink() {
        // checkNotNull throws IllegalStateException inside the coroutine if this is called before
        // the first state exists.
        viewModelScope.launch { ShareLinkAction(this@InviteScreenViewModel, checkNotNull(uiState.value)).execute() }
    }

    fun shareQr() {
        viewModelScope.launch { ShareQrAction(this@InviteScreenViewModel, checkNotNull(uiState.value)).execute() }
    }

}
