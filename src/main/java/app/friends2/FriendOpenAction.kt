/*
 * Wraps a tap on a friend as a no-argument callback that builds a UserStatus from the friend's id,
 * with its second argument always false.
 */
package app.friends2

import app.friends.model.FriendUiModel
import app.friends.model.UserStatus

internal class FriendOpenAction(
    private val onFriendClicked: (status: UserStatus) -> Unit,
    private val friend: FriendUiModel
) : () -> Unit {
    override fun invoke() {
        onFriendClicked(UserStatus(friend.friend.id, false))
    }
}
