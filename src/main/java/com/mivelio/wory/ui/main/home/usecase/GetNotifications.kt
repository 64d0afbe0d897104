/*
 * Loads a NotificationsModelResponse from HomeRepository with no parameters and adds nothing
 * beyond forwarding the call.
 */
package com.mivelio.wory.ui.main.home.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.NotificationsModelResponse
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class GetNotifications(private val repository: HomeRepository) : UseCase<NotificationsModelResponse, UseCase.None>() {
    override suspend fun run(params: None) =
            repository.getNotifications()
}
