/*
 * Marks a friend's mood animation as finished by setting animation to null in a rebuilt friends
 * list. Order and non-matching friends stay as they were.
 */
package home.screen

import app.friends.model.FriendUiModel
import com.mivelio.feature.home.ui.HomeViewModel

public fun HomeViewModel.moodAnimationFinished(notification: FriendUiModel) {
    val value = checkNotNull(uiState.value)
    uiState.value = value.copy(
        friends = value.friends.map { friend ->
            if (friend.friend.id == notification.friend.id) {
                // Each nesting level is rebuilt with copy. Every friend with a matching id is
                // updated, not only the first.
                friend.copy(
                    friend = friend.friend.copy(
                        mood = friend.friend.mood.copy(animation = null)
                    )
                )
            } else {
                friend
            }
        }
    )
}
