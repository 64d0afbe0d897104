/*
 * Swaps the view model's state for one with the new content index, keeping friend id and reply; a
 * null state throws IllegalStateException.
 */
package friends

import com.mivelio.wory.ui.friend.FriendsScreenViewModel

                                fun OnChangeContentIndexCoroutine(viewModel: FriendsScreenViewModel, newIndex: Int) {
    viewModel.mutableState.value = checkNotNull(viewModel.mutableState.value).run {
        FriendScreenState(
            friendId = this.friendId,
            reply = this.reply,
            contentIndex = newIndex
        )
    }
}
