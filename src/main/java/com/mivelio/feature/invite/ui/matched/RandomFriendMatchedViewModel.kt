/*
 * Loads a friend's details, interests and match state for the id in the saved state, and publishes
 * them together as one MatchedState. The constructor reads the id and starts a coroutine right
 * away, so matchState stays null until all three lookups succeed, one after another. Any failure
 * other than cancellation goes to the in-app notifier and leaves the state null.
 */
package com.mivelio.feature.invite.ui.matched

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import friends.FriendUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lookup.AchievementLookupUseCase
import lookup.SenseLookupUseCase
import matchstate.MatchedState
import inappnotifications.NotificationEmitter as InAppNotifier
import profile.InterestsUseCase
import profile.ProfileUseCase

internal class RandomFriendMatchedViewModel(
    private val friendUseCase: FriendUseCase,
    private val interestsUseCase: InterestsUseCase,
    private val coffeeUseCase: AchievementLookupUseCase,
    private val profileUseCase: ProfileUseCase,
    val analyticsEvents: SenseLookupUseCase,
    val inappNotificationsManager: InAppNotifier,
    saveState: SavedStateHandle,
) : ViewModel() {

    private val mutableMatchState: MutableStateFlow<MatchedState?> = MutableStateFlow(null)
    val matchState = mutableMatchState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<Any> = MutableSharedFlow()
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    init {
        // Construction fails with IllegalStateException if the saved state has no "id" entry or
        // holds null for it.
        val friendId = checkNotNull(saveState.get<String?>("id"))
        viewModelScope.launch {
            try {
                // Each lookup starts only after the one before it returns. getOrThrow turns a
                // failed result into a thrown exception, so the first failure skips the remaining
                // lookups.
                val friendInfo = friendUseCase.execute(friendId).getOrThrow()
                val friendInterests = interestsUseCase.execute(friendId).getOrThrow()
                val match = coffeeUseCase.execute(friendId).getOrThrow()
                // The friend's own interests are stored in the myInterests field.
                val matchedState = MatchedState(
                    friend = friendInfo,
                    matchState = match.state,
                    myInterests = friendInterests,
                )
                mutableMatchState.value = matchedState
            } catch (ex: CancellationException) {
                // CancellationException is itself an Exception, so it is rethrown here before the
                // general catch can turn a cleared ViewModel's cancellation into a reported error.
                throw ex
            } catch (ex: Exception) {
                inappNotificationsManager.report(ex)
            }
        }
    }

}
