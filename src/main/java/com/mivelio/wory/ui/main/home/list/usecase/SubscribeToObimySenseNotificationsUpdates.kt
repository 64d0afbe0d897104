/*
 * Exposes the home repository's sens notification updates, typed as lists of
 * NotificationsSensModel, through a SharedFlowUseCase whose run takes no parameters and calls the
 * repository again on each invocation.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.SharedFlowUseCase
import com.mivelio.wory.core.model.NotificationsSensModel
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class SubscribeToObimySenseNotificationsUpdates(private val repository: HomeRepository) :
    SharedFlowUseCase<List<NotificationsSensModel>>() {

    override fun run() = repository.subscribeToObimySenseNotificationUpdates()

}
