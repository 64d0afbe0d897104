/*
 * Saves a height string as given through the sizes repository and returns either a Failure or the
 * updated UserModel.
 */
package com.mivelio.wory.ui.main.sizes.height.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveHeight(private val repository: SaveSizesRepository) :
    UseCase<UserModel, SaveHeight.SaveHeightParams>() {

    override suspend fun run(params: SaveHeightParams): Result<Failure, UserModel> =
        repository.saveHeight(params.height)

    /**
     * The height stays a string all the way to the repository.
     */
    data class SaveHeightParams(val height: String)
}
