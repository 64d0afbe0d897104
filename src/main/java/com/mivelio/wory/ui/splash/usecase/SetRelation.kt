/*
 * Forwards the relation ID in its params to the repository and returns that result unchanged.
 */
package com.mivelio.wory.ui.splash.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.SendRequestResponseModel
import com.mivelio.wory.ui.splash.repository.SetRelationRepository

class SetRelation(
        private val repository: SetRelationRepository
) : UseCase<SendRequestResponseModel, SetRelation.SetRelationParams>() {

    override suspend fun run(params: SetRelationParams) = repository.setRelation(params.relationId)

    /**
     * Carries the one ID that run passes on.
     */
    data class SetRelationParams(val relationId: String)
}
