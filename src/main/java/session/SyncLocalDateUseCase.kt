/*
 * Exposes the notifications repository's sense-notification flow, unchanged, as a flow use case
 * that takes no parameters.
 */
package session

import app.notifications.NotificationsRepository
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import notifications.Notification

/** The unread senses that friends sent. */
class SyncLocalDateUseCase(private val repository: NotificationsRepository) : BaseFlowUseCase<Unit, List<Notification>>() {
    override suspend fun execute(parameters: Unit): Flow<List<Notification>> = repository.getSenseNotifications()
}
