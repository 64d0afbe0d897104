/*
 * Use case that passes a request id to RequestsRepository.acceptRequest and returns that Result,
 * holding the received-request list or a Failure.
 */
package com.mivelio.wory.ui.main.home.requests.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.hub.model.Request
import com.mivelio.wory.ui.main.home.requests.repository.RequestsRepository

class AcceptRequest(private val repository: RequestsRepository) : UseCase<List<Request>, AcceptRequest.AcceptRequestParams>() {

    data class AcceptRequestParams(val id: Int)

    override suspend fun run(params: AcceptRequestParams) = repository.acceptRequest(params.id)
}
