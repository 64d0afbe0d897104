package home.screen

object Routes {
    fun chatRoute(friendId: String) = "chat/$friendId"
}

/** Asks home, through the page store, to show the feed. */
class FeedPageRequest

/** Asks home, through the page store, to show the friend's senses. */
data class SensesPageRequest(val friendId: String)
