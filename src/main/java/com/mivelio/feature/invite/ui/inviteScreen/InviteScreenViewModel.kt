package com.mivelio.feature.invite.ui.inviteScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.share.ShareScreenState
import invite.ChatConfigUseCase
import app.friends.ChatCallAdapter
import app.friends.RepositoryCallAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import inappnotifications.NotificationEmitter
import strings.presentOrNull
import app.partners.PartnerAnalytics

class InviteScreenViewModel(
    private val inviteLinkUseCase: RepositoryCallAdapter,
    private val linkSource: ChatConfigUseCase,
    private val searchSource: ChatCallAdapter,
    private val notificationsManager: NotificationEmitter,
    private val inviteObimatesAnalyticsEvents: PartnerAnalytics,
) : ViewModel() {

    private val _uiState = MutableStateFlow<ShareScreenState?>(null)
    val uiState = _uiState.asStateFlow()

    private val _link = MutableSharedFlow<String>()
    val link = _link.asSharedFlow()

    private val _search = MutableSharedFlow<String>()
    val search = _search.asSharedFlow()

    private val _feedback = MutableSharedFlow<String>()
    val feedback = _feedback.asSharedFlow()

    init {
        viewModelScope.launch {
            // Uses the first name when present, otherwise the second one
            val nameFlow = inviteLinkUseCase(Unit)
                .filterNotNull()
                .map { presentOrNull(it.name) ?: it.username }
            // getOrThrow turns a failed result into an exception inside the flow, so the catch
            // below reports it.
            val linkFlow = flow { emit(linkSource(Unit).getOrThrow()) }
            val searchingFlow = flow { emit(searchSource(Unit).getOrThrow()) }
            // Emits only once every source has emitted; link and search are fetched once, so later
            // states change only the name.
            combine(searchingFlow, nameFlow, linkFlow) { searching, name, link ->
                ShareScreenState(searching, link, name)
            }
                .catch { notificationsManager.showError(it) }
                .collect { _uiState.value = it }
        }
        // Runs at construction, once per ViewModel, without waiting for the state to load.
        inviteObimatesAnalyticsEvents.trackPartnersHubOpen()
    }

}
