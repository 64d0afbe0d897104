/*
 * Marks sense notifications as read for one tab. The repository receives the tab index together
 * with the params' fixed screen name.
 */
package app.notifications

import domain.base.BaseUseCase

class ReadNotificationsUseCase(
    private val repository: NotificationsRepository
) : BaseUseCase<ReadNotificationsUseCase.ReadNotificationsParams, Unit>() {

    override suspend fun execute(params: ReadNotificationsParams) {
        repository.readSenseNotification(params.tabIndex, params.screen)
    }

    class ReadNotificationsParams(
        val tabIndex: Int
    ) {
        val screen: String = "home"
    }
}
