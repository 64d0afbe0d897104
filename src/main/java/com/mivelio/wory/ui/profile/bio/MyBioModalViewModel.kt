/*
 * Holds the bio text for the bio modal. On creation it collects the profile flow and republishes
 * each profile's bio as a BioState, turning a null profile or a null bio into an empty string.
 * Screens read the state and events through the read-only StateFlow and SharedFlow views.
 */
package com.mivelio.wory.ui.profile.bio

import app.analytics.ProfileEvents
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biomodal.BioState
import com.mivelio.domain.models.Profile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import inappnotifications.NotificationEmitter
import app.profile.SetBioUseCase
import app.paywall7.TimedAction
import domain.base.BaseFlowUseCase

class MyBioModalViewModel(
    private val bioSource: BaseFlowUseCase<Unit, Profile?>,
    val bioRepository: SetBioUseCase,
    val notificationsManager: NotificationEmitter,
    val profileAnalyticsEvents: ProfileEvents,
    val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Null until the source first emits; after that it always holds a BioState, possibly with
     * empty text.
     */
    val bioState = MutableStateFlow<BioState?>(null)
    val bioStateFlow = bioState.asStateFlow()

    /**
     * This has no replay, so events emitted while nothing is collecting are not kept.
     */
    val bioEvents = MutableSharedFlow<TimedAction<Unit>>()
    val bioEventsFlow = bioEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            // collectLatest cancels unfinished handling of an older profile when a newer one
            // arrives, and the job lasts as long as viewModelScope.
            bioSource.invoke(Unit).collectLatest { bio ->
                bioState.value = BioState(bio?.bio ?: "")
            }
        }
    }
}
