/*
 * Contract for receiving a changed notification list or a refresh request.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.core.model.NotificationsSensModel

interface NotificationsChangedListener {
    fun onDataChanged(sense: List<NotificationsSensModel>)
    fun onRefreshSenseNotificationsModel()
}
