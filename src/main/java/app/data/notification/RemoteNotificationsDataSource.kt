/*
 * Loads notification and sense lists from the API and caches each in a nullable MutableStateFlow.
 * The getters fetch only while their cache is null, then return the flow without nulls, so
 * collectors see later replacements. The clear methods reset a cache to null, which forces the
 * next getter call to fetch again.
 */
package app.data.notification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import notificationmodel.Notification
import notificationmodel.SenseNotification
import app.utils.retryIODefault
import auth.AuthToken
import kotlinx.coroutines.flow.filterNotNull

class RemoteNotificationsDataSource(private val api: NotificationApi) : NotificationsDataSource {

    // Cached lists; null means they still have to be loaded.
    private val notificationsState = MutableStateFlow<List<Notification>?>(null)
    private val sensNotificationsState = MutableStateFlow<List<SenseNotification>?>(null)

    override fun clearNotifications() {
        notificationsState.value = null
    }

    /**
     * The senses returned by the read call replace the cached list, so collectors from
     * getSenseNotifications get the update without a refetch.
     */
    override suspend fun markSenseRead(token: String, id: Int, source: String) {
        val senses = api.readSense(
            token = token,
            hash = AuthToken.toStorageKey(token),
            id = id,
            source = source,
        ).unwrap().senses
        sensNotificationsState.value = senses
    }

    override suspend fun getSenseNotifications(userId: String): Flow<List<SenseNotification>> {
        if (sensNotificationsState.value == null) {
            sensNotificationsState.value = retryIODefault {
                // The userId is sent as the token, and AuthToken.toStorageKey of it as the hash.
                api.getSenses(
                    token = userId,
                    hash = AuthToken.toStorageKey(userId)
                )
            }.unwrap().senses
        }
        return sensNotificationsState.filterNotNull()
    }

    override suspend fun getNotifications(userId: String): Flow<List<Notification>> {
        if (notificationsState.value == null) {
            notificationsState.value = retryIODefault {
                api.getNotifications(
                    token = userId,
                    hash = AuthToken.toStorageKey(userId)
                )
            }.unwrap().notifications
        }
        // After clearNotifications, collectors keep the last list until a later getNotifications
        // call refills the cache.
        return notificationsState.filterNotNull()
    }

    override fun clearSenses() {
        sensNotificationsState.value = null
    }
}
