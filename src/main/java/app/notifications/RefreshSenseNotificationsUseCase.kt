/*
 * Asks the repository to refresh sense notifications; takes no input and returns nothing.
 */
package app.notifications

import domain.base.BaseUseCase

class RefreshSenseNotificationsUseCase(
    private val repository: NotificationsRepository
) : BaseUseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit) {
        repository.refreshSenseNotifications()
    }
}
