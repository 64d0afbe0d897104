package com.mivelio.wory.ui.friend.more

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import friend.more.FriendMoreState
import app.friends.ChatCallAdapter
import app.friends.DeleteFriendUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FriendMoreViewModel(
	private val friendsRepository: DeleteFriendUseCase,
	private val friendRepository: ChatCallAdapter,
	private val inappNotificationsManager: NotificationEmitter,
	stateHandle: SavedStateHandle
) : ViewModel() {

	/**
	 * Stays null until the friend loads; if loading fails it remains null and only an error is
	 * shown.
	 */
	private val mutableState = MutableStateFlow<FriendMoreState?>(null)
	val state = mutableState.asStateFlow()

	private val events = MutableSharedFlow<Unit>()
	val eventsFlow = events.asSharedFlow()

	init {
		viewModelScope.launch {
			// Read inside the coroutine, so a missing friend_id fails there, not while the
			// ViewModel is constructed.
			val friendId = checkNotNull(stateHandle.get<String>("friend_id"))
			friendRepository(friendId).onSuccess { friend ->
				mutableState.value = FriendMoreState(
					friendId = friendId,
					friendName = friend.username
				)
			}.onFailure {
				inappNotificationsManager.showError(it)
			}
		}
	}
}
