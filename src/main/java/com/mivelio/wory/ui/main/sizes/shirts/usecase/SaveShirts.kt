/*
 * A use case that saves a shirt size: run passes the size string unchanged to the repository's
 * saveShirts and returns its Result, which holds either a Failure or a UserModel.
 */
package com.mivelio.wory.ui.main.sizes.shirts.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveShirts(private val repository: SaveSizesRepository) :
    UseCase<UserModel, SaveShirts.SaveShirtParams>() {

    override suspend fun run(params: SaveShirtParams): Result<Failure, UserModel> =
        repository.saveShirts(params.size)

    /**
     * Wraps the size label as the only input to run.
     */
    data class SaveShirtParams(val size: String)
}
