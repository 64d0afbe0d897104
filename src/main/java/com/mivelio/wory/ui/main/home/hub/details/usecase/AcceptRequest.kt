/*
 * Wraps PartnersHubRepository.acceptRequest as a UseCase so the view model can run it, with params
 * carrying only the request id.
 */
package com.mivelio.wory.ui.main.home.hub.details.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository

class AcceptRequest(private val repository: PartnersHubRepository) :
    UseCase<Any, AcceptRequest.AcceptRequestParams>() {

    override suspend fun run(params: AcceptRequestParams): Result<Failure, Any> {
        return repository.acceptRequest(params.requestId)
    }

    /**
     * Holds the id that run passes unchanged to the repository.
     */
    data class AcceptRequestParams(val requestId: Int)
}
