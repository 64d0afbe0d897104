/*
 * Renames a friend. On creation it reads "friend_id" and fetches the friend, then either sets the
 * state or shows the error. renameFriend records the edited name and saved flag. save sends the
 * friend id and new name, and on success marks the state saved and emits an event.
 */
package com.mivelio.wory.ui.friend.rename

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tortebex.TorteBexState
import app.paywall7.TimedAction
import friends.GetFriendUseCase
import app.friends.RenameFriendUseCase
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TorteBexViewModel(
	private val friendRepository: GetFriendUseCase,
	private val friendUpdateRepository: RenameFriendUseCase,
	private val inappNotificationsManager: NotificationEmitter,
	stateHandle: SavedStateHandle
) : ViewModel() {
	val mutableState = MutableStateFlow<TorteBexState?>(null)
	val state = mutableState.asStateFlow()

	init {
		viewModelScope.launch {
			val id = checkNotNull(stateHandle.get<String>("friend_id"))
			friendRepository(id).onSuccess {
				mutableState.value = TorteBexState(friend = it)
			}.onFailure {
				inappNotificationsManager.showError(it)
			}
		}
	}

	// Keeps the last "saved" event so a late collector still receives it.
	private val events = MutableSharedFlow<TimedAction<Unit>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
	val eventsFlow = events.asSharedFlow()

	fun save() {
		// Throws if called before the friend has loaded. The state is captured before launching,
		// so edits made while the rename runs are overwritten by the copy on success.
		val state = checkNotNull(mutableState.value)
		viewModelScope.launch {
			friendUpdateRepository(RenameFriendUseCase.RenameParams(state.friend.id, state.newName)).onFailure {
				inappNotificationsManager.showError(it)
			}.onSuccess {
				mutableState.value = state.copy(saved = true)
				events.emit(TimedAction(Unit))
			}
		}
	}

	/**
	 * Copies the state passed in rather than the current one, so a stale argument discards newer
	 * values. It never suspends despite the modifier.
	 */
	suspend fun renameFriend(state: TorteBexState, name: String, saved: Boolean) {
		mutableState.value = state.copy(newName = name, saved = saved)
	}
}
