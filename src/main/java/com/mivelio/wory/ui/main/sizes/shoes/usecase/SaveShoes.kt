/*
 * Wraps SaveSizesRepository.saveShoes as a use case: run passes the size string from
 * SaveShoesParams straight through and returns the repository's Result of either a Failure or the
 * updated UserModel.
 */
package com.mivelio.wory.ui.main.sizes.shoes.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveShoes(private val repository: SaveSizesRepository) :
    UseCase<UserModel, SaveShoes.SaveShoesParams>() {

    data class SaveShoesParams(
        val size: String
    )

    override suspend fun run(params: SaveShoesParams): Result<Failure, UserModel> =
        repository.saveShoes(params.size)
}
