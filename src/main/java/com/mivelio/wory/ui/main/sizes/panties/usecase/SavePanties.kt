/*
 * Saves a panties size string through SaveSizesRepository.savePanties, and run yields either the
 * updated UserModel or a Failure.
 */
package com.mivelio.wory.ui.main.sizes.panties.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SavePanties (private val repository: SaveSizesRepository): UseCase <UserModel, SavePanties.SavePantiesParams>(){


    override suspend fun run(params: SavePantiesParams): Result<Failure, UserModel> = repository.savePanties(params.size)

    data class SavePantiesParams(val size: String)
}
