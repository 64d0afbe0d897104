/*
 * Refreshes friend chat info and shows any failure through the notification emitter instead of
 * throwing.
 */
package app.notifications2

suspend fun PushNotificationsViewModel.refreshFriendChatInfo() {
    val refreshFriendChatNotifications = friendChatRefresher(Unit)
    refreshFriendChatNotifications.exceptionOrNull()?.let { notificationsManager.showError(it) }
}
