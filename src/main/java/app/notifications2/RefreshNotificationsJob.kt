/*
 * Refreshes sense notifications through chatRefresher and reports a failure as an error
 * notification.
 */
package app.notifications2

suspend fun PushNotificationsViewModel.refreshNotifications() {
    val refreshSenseNotifications = chatRefresher(Unit)
    refreshSenseNotifications.exceptionOrNull()?.let { notificationsManager.showError(it) }
}
