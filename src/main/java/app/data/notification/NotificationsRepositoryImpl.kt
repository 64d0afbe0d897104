/*
 * Serves notifications by reading the API token from the auth source and passing it to the
 * notifications data source. Sense notifications are kept only if their sender is among the
 * current profile's relation ids, then mapped to domain objects. Every token read uses
 * checkNotNull, so a null from getApiToken throws IllegalStateException.
 */
package app.data.notification

import app.auth.AuthDataSource
import app.mapper.CompositeMapper
import notifications.Notification as SenseNotification
import app.notifications.NotificationsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import profile.ProfileDataSource

class NotificationsRepositoryImpl(
    private val authDataSource: AuthDataSource,
    private val notificationsDataSource: NotificationsDataSource,
    private val profileDataSource: ProfileDataSource,
    private val mapper: CompositeMapper,
    ) : NotificationsRepository {
    override suspend fun refreshSenseNotifications() {
        // Cached senses are cleared before the fetch, and the returned flow is discarded, so only
        // the fetch's side effects count.
        notificationsDataSource.clearSenses()
        notificationsDataSource.getSenseNotifications(checkNotNull(authDataSource.getApiToken()).value)
    }

    override suspend fun getSenseNotifications(): Flow<List<SenseNotification>> {
        val token = checkNotNull(authDataSource.getApiToken())
        // Null profile emissions are skipped, and null relations and null ids are dropped. An
        // empty set here removes every notification.
        val senseIds =  profileDataSource.profileEntity
            .filterNotNull()
            .map { it.relations.orEmpty() }
            .map { it.mapNotNull { it.id } }
            .map { it.toSet() }

        // combine emits again whenever either the notifications or the relation-id set changes,
        // always using the latest value of each.
        return notificationsDataSource.getSenseNotifications(token.value)
            .combine(senseIds) { notifications, senseIds ->
                notifications.map {
                    // With relation ids {3, 7} and sender ids 3, 5 and null, only the notification
                    // for 3 is kept.
                    if(it.senderId != null && senseIds.contains(it.senderId)) {
                        mapper.notificationsMapper.toNotification(it)
                    } else {
                        null
                    }
                }
            }
            .map { it.filterNotNull() }
    }

    override suspend fun readSenseNotification(id: Int, source: String) {
        val token = checkNotNull(authDataSource.getApiToken())
        notificationsDataSource.markSenseRead(token.value, id, source)
    }

    override suspend fun clear() {
        notificationsDataSource.clearNotifications()
        notificationsDataSource.clearSenses()
    }
}
