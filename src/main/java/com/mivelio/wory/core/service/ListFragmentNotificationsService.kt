/*
 * Keeps an ordered list of sense notifications and reports the whole list to one listener after
 * each addition or replacement. Models with a real id go to the front, so getLatestModel returns
 * the most recent one. clearModels empties the list without notifying anyone.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.core.model.NotificationsSensModel
import java.util.LinkedList

object ListFragmentNotificationsService : NotificationsChangedListener {
    private val sensesNotifications: MutableList<NotificationsSensModel> = LinkedList()
    var listener: NotificationsListener? = null

    fun setLatestModel(model: NotificationsSensModel) {

        // An id of -1 takes the other branch: the model is appended at the end only if no equal
        // model is present, and a duplicate triggers no callback.
        if (model.id != -1) {

            // There is no duplicate check here, so the same model can appear more than once.
            sensesNotifications.add(0, model)
            listener?.onDataChanged(sensesNotifications)

        } else {
            if (!sensesNotifications.contains(model)) {
                sensesNotifications.add(model)
                listener?.onDataChanged(sensesNotifications)
            }
        }
    }

    fun getLatestModel(): NotificationsSensModel? {
        return if (sensesNotifications.isNotEmpty()) {
            sensesNotifications.first()
        } else
            null
    }

    fun getNotificationsAmount(): Int {
        return sensesNotifications.size
    }

    fun clearModels() {
        if (sensesNotifications.isNotEmpty())
            sensesNotifications.clear()
    }

    fun setNewNotifications(senses: List<NotificationsSensModel>) {
        sensesNotifications.clear()
        sensesNotifications.addAll(senses)
        listener?.onDataChanged(sensesNotifications)
    }

    /**
     * Forwards the given list without storing it.
     */
    override fun onDataChanged(sense: List<NotificationsSensModel>) {
        listener?.onDataChanged(sense)
    }

    override fun onRefreshSenseNotificationsModel() {
        listener?.onRefreshSenseNotificationsModel()
    }
}
