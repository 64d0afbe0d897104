package com.mivelio.feature.home.ui.fromFriend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import animation.AnimationSettings
import contacts.ContactsSync
import friendrequests.FriendRequestsRepository
import feature.home.animation.AnimationFromFriendState
import messages.InAppMessageManager
import preferences.AppPreferences
import resources.MoodResourceProvider
import time.TimeProvider
import usecase.GetFriendsUseCase
import usecase.ObserveProfileUseCase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private const val BREAK_DELAY = 600L

class AnimationFromFriendViewModel(
    private val analytics: AnalyticsTracker,
    private val profileRepo: ObserveProfileUseCase,
    private val userRepo: GetFriendsUseCase,
    private val friendRequests: FriendRequestsRepository,
    private val animationSettings: AnimationSettings,
    val preferences: AppPreferences,
    val contactsSync: ContactsSync,
    private val localizer: MoodResourceProvider,
    private val clock: TimeProvider,
    private val notificationsManager: InAppMessageManager,
) : ViewModel() {

    val mutableState = MutableStateFlow<AnimationFromFriendState?>(null)
    private val events = MutableSharedFlow<Unit>()

    val state = mutableState.asStateFlow()
    val eventFlow = events.asSharedFlow()

    fun close() {
        // Does nothing when no animation state is set.
        mutableState
            .value
            ?.also { state ->
                analytics.cancel()

                viewModelScope.launch {
                    // The reply panel is collapsed before hiding, so the exit frame never shows it
                    // open.
                    val current = if (state.isReplying) {
                        state.copy(isReplyExpanded = false, isReplying = false)
                    } else {
                        state
                    }
                    // The state stays non-null here, so a repeated close() before it is cleared
                    // launches another coroutine.
                    mutableState.value = current.copy(animationStep = 0, isVisible = false)
                    // Waits BREAK_DELAY (600 ms) for the exit to play out.
                    delay(BREAK_DELAY)
                    // The shared flow has no replay, so this suspends until the next emission on
                    // events. Emissions made before this point are missed.
                    events.first()
                    mutableState.value = null
                    // Cancels only this launched coroutine, not viewModelScope.
                    cancel()
                }
            }
    }
}
