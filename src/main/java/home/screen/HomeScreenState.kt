/*
 * Holds the home screen's UI state, which the HomeViewModel actions replace by calling copy. It
 * also derives the friend pages to show. filteredPages is recomputed on every read: toFriendRows
 * groups friends into pages, then each page drops the friends whose id matches milaDex's userId or
 * animationFromFriend.
 */
package home.screen

import app.friends.model.FriendMoodUiModel
import app.friends.model.Page
import app.friends.model.SelectedFriendWithSenseModel
import app.friends.model.UserMoodUiModel
import app.friends.model.UserStatus
import app.friends3.toFriendRows
import notifications.Notification as SenseNotification
import com.mivelio.domain.models.Profile

public data class HomeScreenState(
    val profile: Profile,
    val userMood: UserMoodUiModel,
    val friends: List<FriendMoodUiModel>,
    val senseNotifications: List<SenseNotification>,
    val hasTimeline: Boolean,
    val selectedFriend: UserStatus?,
    val milaDex: SelectedFriendWithSenseModel?,
    val animationFromFriend: String?,
    val currentPage: Int
) {
    // Pages without the friends that are currently part of a to/from animation
    public val filteredPages: List<Page>
        get()  {
            // With milaDex.userId "a" and animationFromFriend "b", every page keeps its pageIndex
            // but loses "a" and "b". A page can end up empty and is still returned.
            return friends.toFriendRows(profile.mood.color)
                .map { page ->
                    Page(
                        pageIndex = page.pageIndex,
                        list = page.list.filter { friend ->
                            friend.friend.id != this.milaDex?.userId
                                    && friend.friend.id != this.animationFromFriend
                        })
                }
        }
}
