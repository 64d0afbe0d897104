/*
 * Click handler that passes onFriendClicked a UserStatus built from the wrapped friend's id and
 * false.
 */
package app.friends2

import app.friends.model.FriendUiModel
import app.friends.model.UserStatus

class FriendClickAction(
    private val onFriendClicked: (UserStatus) -> Unit,
    private val friend: FriendUiModel,
) : () -> Unit {
    override fun invoke() {
        onFriendClicked(
            UserStatus(
                friend.friend.id,
                false,
            )
        )
    }
}
