/*
 * Loads a friend's name for the "more" screen and deletes that friend on request. On creation it
 * reads "friend_id", fetches the friend, and then either publishes a FriendMoreState or shows the
 * error, so the state stays null until the fetch succeeds. Deleting runs OnDeleteClickCoroutine in
 * viewModelScope with this view model, which exposes its use case, notifier and flows to it.
 */
package com.mivelio.wory.ui.friend.more

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import friend.more.FriendMoreState
import friend.more.OnDeleteClickCoroutine
import app.paywall7.TimedAction
import friends.GetFriendUseCase
import app.friends.DeleteFriendUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FriendMoreViewModel(
	val friendsRepository: DeleteFriendUseCase,
	private val friendRepository: GetFriendUseCase,
	val inappNotificationsManager: NotificationEmitter,
	stateHandle: SavedStateHandle
) : ViewModel() {

	val mutableState = MutableStateFlow<FriendMoreState?>(null)
	val state = mutableState.asStateFlow()

	/**
	 * With no replay or buffer, an event emitted while nobody collects is lost, and while
	 * collectors exist emit suspends until each receives it.
	 */
	val events = MutableSharedFlow<TimedAction<Unit>>()
	val eventsFlow = events.asSharedFlow()

	init {
		viewModelScope.launch {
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

	fun onDeleteClick() {
		viewModelScope.launch { OnDeleteClickCoroutine(this@FriendMoreViewModel) }
	}
}
