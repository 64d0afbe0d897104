/*
 * Wraps the repository's hat-size save as a use case: run passes the size string from its params
 * to saveHats and returns its UserModel result.
 */
package com.mivelio.wory.ui.main.sizes.hats.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveHats(private val repository: SaveSizesRepository) : UseCase<UserModel, SaveHats.SaveHatsParams>() {
    override suspend fun run(params: SaveHatsParams) = repository.saveHats(params.size)

    data class SaveHatsParams(val size: String)
}
