/*
 * Reloads the timeline through notificationsRefresher and shows any failure rather than
 * propagating it.
 */
package app.notifications2

suspend fun PushNotificationsViewModel.refreshNotificationsPage() {
    val refreshNotificationsResponse = notificationsRefresher(Unit)
    refreshNotificationsResponse.exceptionOrNull()?.let { notificationsManager.showError(it) }
}
