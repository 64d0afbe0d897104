/*
 * Saves a top size by passing the size string to the repository's saveTop and returning its
 * Result, either a Failure or a UserModel, unchanged.
 */
package com.mivelio.wory.ui.main.sizes.top.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveTop(private val repository: SaveSizesRepository): UseCase<UserModel, SaveTop.SaveTopParams>() {
    override suspend fun run(params: SaveTopParams): Result<Failure, UserModel> {
        return repository.saveTop(params.size)
    }

    data class SaveTopParams(val size: String)
}
