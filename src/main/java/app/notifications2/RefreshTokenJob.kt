/*
 * Runs dataRefresher and requests permissions when it yields true.
 */
package app.notifications2

suspend fun PushNotificationsViewModel.refreshToken() {
    val refreshTokenResponse = dataRefresher(Unit)
    refreshTokenResponse.exceptionOrNull()?.let { notificationsManager.showError(it) }
    // getOrThrow rethrows the failure that was just shown, so the caller still receives it.
    val result = refreshTokenResponse.getOrThrow()
    if (result as Boolean) permissionsHelper.requestPermissions()
}
