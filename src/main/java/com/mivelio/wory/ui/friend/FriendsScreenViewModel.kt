/*
 * Holds the friends screen state, built from navigation arguments: "friend_id" is required and
 * construction throws without it, while "reply" becomes true only for the text "true", ignoring
 * case, and is false when absent. Index changes return OnChangeContentIndexCoroutine's result
 * directly.
 */
package com.mivelio.wory.ui.friend

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import friends.FriendScreenState
import friends.OnChangeContentIndexCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FriendsScreenViewModel(
	savedState: SavedStateHandle
) : ViewModel() {

	internal val mutableState = MutableStateFlow(
		FriendScreenState(
			friendId = checkNotNull(savedState.get<String>("friend_id")),
			reply = savedState.get<String>("reply")?.toBoolean() ?: false
		)
	)
	internal val state = mutableState.asStateFlow()

	fun onChangeContentIndex(index: Int) = OnChangeContentIndexCoroutine(this, index)
}
