/*
 * Saves a pants size by handing the size string unchanged to SaveSizesRepository.savePants and
 * returning its result, either a Failure or a UserModel.
 */
package com.mivelio.wory.ui.main.sizes.pants.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SavePants(private val repository: SaveSizesRepository) : UseCase<UserModel, SavePants.SavePantsParams>() {

    override suspend fun run(params: SavePantsParams): Result<Failure, UserModel> {
        return repository.savePants(params.size)
    }

    data class SavePantsParams(val size: String)
}
