/*
 * Holds the shown notification list and a share-link flag in two replay-1 shared flows, and each
 * holds only its latest value. Writers replace the whole list, prepend a new model, append the
 * welcome stub, or empty it. The prepend, append and clear paths read the replayed list before
 * writing. Because a shared flow has no initial value, those paths wait until setNotifications or
 * setWelcomeNotifications has emitted once.
 */
package com.mivelio.wory.core.store

import com.mivelio.wory.core.model.NotificationsSensModel
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import java.util.LinkedList
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull

class ObimySenseNotificationStore {

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends and new collectors get only the latest
     * list.
     */
    private val _notifications =
        MutableSharedFlow<List<NotificationsSensModel>>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    fun getNotifications() = _notifications

    private val _shareLink =
        MutableSharedFlow<Boolean>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    fun getShareLink() = _shareLink

    suspend fun setNotifications(notifications: List<NotificationsSensModel>) {
        _notifications.emit(notifications)
    }

    suspend fun setLatestModel(model: NotificationsSensModel) {
        // Id -1 marks the welcome stub: appended once at the end instead of prepended
        if (model.id == -1) {
            // firstOrNull on this shared flow suspends until a list has been emitted, then takes
            // the replayed one.
            val currentList = _notifications.firstOrNull()
            currentList?.let { list ->
                if (!list.contains(model)) {
                    val updatedList = list.toMutableList().apply { add(model) }
                    _notifications.emit(updatedList)
                }
            }
        } else {
            // For example, with [A, B] replayed, a model C with id 5 yields [C, A, B].
            val currentList = _notifications.firstOrNull()
            currentList?.let { list ->
                val updatedList = list.toMutableList().apply { add(0, model) }
                _notifications.emit(updatedList)
            }
        }
    }

    suspend fun clearModels() {
        // Emits an empty list only when the current list has items, so already empty collectors
        // see no new emission.
        _notifications.firstOrNull()?.let { list ->
            if (list.isNotEmpty()) {
                _notifications.emit(emptyList())
            }
        }
    }

    suspend fun setShareLink(value: Boolean) {
        _shareLink.emit(value)
    }

    suspend fun setWelcomeNotifications(list: List<NotificationsSensModel>) {
        val notif = generateWelcomeSens()
        // The welcome stub goes at index 0 here, unlike setLatestModel, which appends a stub with
        // id -1 at the end.
        val notificationList = LinkedList<NotificationsSensModel>(list)
        notificationList.add(0, notif)
        _notifications.emit(notificationList)
    }

    private fun generateWelcomeSens(): NotificationsSensModel {
        return NotificationsSensModel(
            -1,
            "",
            "",
            0,
            "",
            "-1",
            Senses.HUG.value.toString(),
            "0"
        )
    }
}
