/*
 * Decides when to show the nickname prompt by combining a flag flow with the profile flow. Modal
 * state is published once the flag has emitted false and the profile has an empty nickname. The
 * state carries the profile plus the resource for its mood type and its colour and eye colour.
 * Until both filtered flows have emitted, the state stays null.
 */
package com.mivelio.feature.home.ui.nicknameModal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zone.ZoneProvider as MoodResourceProvider
import usecases.ObserveProfileUseCase
import nickname.NicknameValidator
import app.friends.RepositoryQueryAdapter as ObserveFlagUseCase
import app.profile.UpdateProfileUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.nickname.NicknameModalState
import inappnotifications.NotificationEmitter as InAppMessageManager

internal class NicknameModalViewModel(
    private val nicknameRepo: ObserveProfileUseCase,
    updateProfile: UpdateProfileUseCase,
    private val friendsRepo: ObserveFlagUseCase,
    private val localizer: MoodResourceProvider,
    nicknameValidator: NicknameValidator,
    private val inappMessage: InAppMessageManager,
) : ViewModel() {

    /**
     * Null keeps the modal hidden, and nothing in this class sets it back to null.
     */
    private val mutableState = MutableStateFlow<NicknameModalState?>(null)

    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // combine waits until each filtered flow has emitted once, then pairs their latest
            // values. Filtered-out values never arrive, so a flag turning true or a nickname being
            // set later does not clear a state that was already published.
            combine(
                friendsRepo(Unit).filter { it == false },
                nicknameRepo(Unit).filterNotNull().filter { it.nickname.isEmpty() },
            ) { _, profile ->
                profile
            }.collectLatest { profile ->
                mutableState.value = NicknameModalState(
                    profile,
                    localizer.valueFor(profile.mood.type),
                    profile.mood.color.color,
                    profile.mood.color.eyesColor,
                )
            }
        }
    }
}
