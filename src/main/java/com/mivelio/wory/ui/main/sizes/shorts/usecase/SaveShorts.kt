/*
 * Saves a shorts size for the user through the repository and returns the repository's result
 * unchanged.
 */
package com.mivelio.wory.ui.main.sizes.shorts.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveShorts(private val repository: SaveSizesRepository) :
    UseCase<UserModel, SaveShorts.SaveShortParams>() {
    /**
     * The size string is passed as given, with no checks here.
     */
    override suspend fun run(params: SaveShortParams): Result<Failure, UserModel> =
        repository.saveShorts(params.size)

    data class SaveShortParams(val size: String)

}
