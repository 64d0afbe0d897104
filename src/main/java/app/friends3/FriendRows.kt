/*
 * Builds the pages of the friends screen from mood models. Each friend gets a layout slot from
 * FriendTransform.layouts, chosen by how many friends share the page and the friend's index on it.
 * Friends whose last message is not blank also get a chat bubble model, coloured from their own
 * mood and the user's colour.
 */
package app.friends3

import app.friends.model.FriendChatUiModel
import app.friends.model.FriendMoodUiModel
import app.friends.model.FriendTransform
import app.friends.model.FriendUiModel
import app.friends.model.Page
import com.mivelio.domain.models.MoodColor
import kotlin.math.ceil
import kotlin.math.min

/** Splits the friends into pages of five and places each friend with a transform fitting the page size. */
fun List<FriendMoodUiModel>.toFriendRows(userColor: MoodColor): List<Page> {
    // Rounds up, so 12 friends give 3 pages of 5, 5 and 2.
    val rowCount = ceil(size.toDouble() / 5).toInt()
    val rows = ArrayList<List<FriendMoodUiModel>>(rowCount)
    for (row in 0 until rowCount) {
        // Each page is a subList view over the receiver. The last page takes whatever is left.
        rows.add(subList(row * 5, min(size, (row + 1) * 5)))
    }
    // An empty list gives no pages. A page size with no entry in layouts throws
    // IllegalStateException with the message below.
    return rows.mapIndexed { pageIndex, row ->
        Page(
            pageIndex,
            row.mapIndexed { index, item ->
                val transform = FriendTransform.layouts[row.size]?.get(index)
                    ?: error("can't find suitable FriendTransform")
                FriendUiModel(
                    item.friend,
                    item.moodResourceId,
                    item.animationPlaying,
                    index,
                    transform,
                    item.friend.chatInfo?.takeIf { !it.lastMessage.isBlank() }?.let { chat ->
                        val friendColor = item.friend.mood.color
                        // Takes the friend's colours for the first four colours and the user's
                        // colour for the last two. The flags are a negative transform x and the
                        // friend not being the last message's author.
                        FriendChatUiModel(
                            chat.lastMessage,
                            transform.x < 0f,
                            chat.lastMessageAuthor != item.friend.id,
                            friendColor.messageTextColor,
                            friendColor.color,
                            friendColor.chatMessageTextColor,
                            friendColor.color,
                            userColor.chatMessageTextColor,
                            userColor.color,
                            chat.unreadCount,
                        )
                    },
                )
            },
        )
    }
}
