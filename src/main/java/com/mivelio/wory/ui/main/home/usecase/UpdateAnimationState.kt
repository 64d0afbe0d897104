/*
 * Use case that saves a new AnimationState by passing the wrapped state straight to HomeRepository
 * and returning the repository's Result unchanged.
 */
package com.mivelio.wory.ui.main.home.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState

class UpdateAnimationState(
    private val repository: HomeRepository
) : UseCase<UseCase.None, UpdateAnimationState.UpdateAnimationStateParams>() {

    /**
     * Adds no logic of its own: the repository decides whether this suspend call yields None on
     * success or a Failure.
     */
    override suspend fun run(params: UpdateAnimationStateParams): Result<Failure, None> {
        return repository.updateAnimationState(params.state)
    }

    data class UpdateAnimationStateParams(
        val state: AnimationState
    )
}
