/*
 * Refreshes data for an incoming push payload once dataRefresher reports true, then launches
 * refresh jobs chosen by the payload's type.
 */
package app.notifications2

import kotlinx.coroutines.launch

suspend fun PushNotificationsViewModel.refreshData(data: Map<String, String>) {
    val mainRefresher = dataRefresher(Unit)
    // A failed or null result stops here, and a false value stops on the next line.
    val refreshEnabled = mainRefresher.getOrNull() ?: return
    if (!(refreshEnabled as Boolean)) return

    // A missing or unknown type falls to the else branch and refreshes the profile; "popup"
    // refreshes nothing.
    val tail: List<suspend () -> Unit> = when (data["type"]) {
        "senses" -> listOf({ refreshFriendChatInfo() }, { refreshNotifications() }, { refreshNotificationsPage() })
        "popup" -> listOf()
        else -> listOf({ refreshProfile() })
    }

    // Jobs run concurrently, and this function returns without waiting for them.
    tail.forEach {
        scope.launch { it() }
    }
}
