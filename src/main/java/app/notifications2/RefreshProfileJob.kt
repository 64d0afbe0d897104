/*
 * Runs profileRefresher and surfaces its failure to the user as an error instead of throwing.
 */
package app.notifications2

suspend fun PushNotificationsViewModel.refreshProfile() {
    val refreshProfileResponse = profileRefresher(Unit)
    refreshProfileResponse.exceptionOrNull()?.let { notificationsManager.showError(it) }
}
