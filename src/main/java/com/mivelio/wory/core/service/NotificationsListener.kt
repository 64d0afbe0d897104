/*
 * Receives the full notification list after changes, and refresh requests.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.core.model.NotificationsSensModel

interface NotificationsListener {

    fun onDataChanged(model: List<NotificationsSensModel>)

    fun onRefreshSenseNotificationsModel()

}
