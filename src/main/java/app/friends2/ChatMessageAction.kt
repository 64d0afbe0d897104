/*
 * Wraps a tap on a friend's chat message as a no-argument callback that passes on that friend's
 * user id.
 */
package app.friends2

import app.friends.model.FriendUiModel

internal class ChatMessageAction(
    private val onMessageClicked: (userId: String) -> Unit,
    private val friend: FriendUiModel
) : () -> Unit {
    override fun invoke() = onMessageClicked(friend.friend.id)
}
