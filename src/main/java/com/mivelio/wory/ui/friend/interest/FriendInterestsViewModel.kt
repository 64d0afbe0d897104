/*
 * Loads one friend's name and matched interests for the friend id held in saved state, and
 * publishes them together as a single state. The init block fetches the profile first, then the
 * interests, and sets uiState only once both steps finish, so observers see null until then.
 */
package com.mivelio.wory.ui.friend.interest

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import friendinterests.FriendInterestsState
import interests.FriendInterestSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import matching.MatchedUser
import profile.FriendProfileSource

class FriendInterestsViewModel(
    private val friendProfileSource: FriendProfileSource,
    private val friendInterestSource: FriendInterestSource,
    savedState: SavedStateHandle
) : ViewModel() {

    private val _uiState = MutableStateFlow<FriendInterestsState?>(null)
    val uiState: StateFlow<FriendInterestsState?> = _uiState.asStateFlow()

    init {
        // checkNotNull throws IllegalStateException during construction if the friend id is
        // absent.
        val friendId = checkNotNull(savedState.get<String>(KEY_FRIEND_ID))

        viewModelScope.launch {
            // A profile failure ends the load early, so uiState stays null.
            val friendProfile = friendProfileSource.fetch(friendId).getOrElse { return@launch }
            // An interests failure is not fatal: empty match lists still let the friend's name be
            // shown.
            val friendInterests = friendInterestSource.fetch(friendId).getOrElse {
                MatchedUser(
                    matchedInterests = emptyList(),
                    matchedAchievements = emptyList()
                )
            }

            _uiState.value = FriendInterestsState(
                friendName = friendProfile.details.name,
                matchedUser = friendInterests
            )
        }
    }

    private companion object {
        private const val KEY_FRIEND_ID = "friend_id"
    }
}
