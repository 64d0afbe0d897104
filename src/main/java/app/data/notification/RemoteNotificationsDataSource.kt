package app.data.notification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import notificationmodel.Notification
import notificationmodel.SenseNotification
import storage.toStorageKey
import utils.retryIODefault

/**
 * Keeps each list in a state flow, so every caller of a getter shares one cached value and sees
 * later replacements.
 */
class RemoteNotificationsDataSource(private val api: NotificationApi) : NotificationsDataSource {

    // Cached lists; null means they still have to be loaded.
    private val notificationsState = MutableStateFlow<List<Notification>?>(null)
    private val sensNotificationsState = MutableStateFlow<List<SenseNotification>?>(null)

    override fun clearNotifications() {
        sensNotificationsState.value = null
    }

    /**
     * Replaces the cached sense list with the one returned after marking it read, so collectors
     * update without another fetch.
     */
    override suspend fun readSenseNotifications(userId: String, folder: Int, senseId: String) {
        val senses = api.readSense(
            token = userId,
            userId = userId.toStorageKey(),
            folder = folder,
            senseID = senseId,
        ).unwrap().senses
        sensNotificationsState.value = senses
    }

    override suspend fun getSensNotifications(userId: String): Flow<List<SenseNotification>?> {
        // Fetches only while nothing is cached; a cached empty list is not null, so it is never
        // refetched.
        if (sensNotificationsState.value == null) {
            sensNotificationsState.value = retryIODefault {
                api.getSenses(
                    token = userId,
                    userId = userId.toStorageKey()
                )
            }.unwrap().senses
        }
        return sensNotificationsState.asStateFlow()
    }

    override suspend fun getNotifications(userId: String): Flow<List<Notification>?> {
        if (notificationsState.value == null) {
            notificationsState.value = retryIODefault {
                api.getNotifications(
                    token = userId,
                    userId = userId.toStorageKey()
                )
            }.unwrap().notifications
        }
        return notificationsState.asStateFlow()
    }

    override fun clearSenses() {
        notificationsState.value = null
    }
}
