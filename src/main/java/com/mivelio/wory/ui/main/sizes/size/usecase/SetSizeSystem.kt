/*
 * Use case that passes a chosen size system string to the sizes repository and returns its result,
 * either a failure or the updated user.
 */
package com.mivelio.wory.ui.main.sizes.size.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SetSizeSystem(private val repository: SaveSizesRepository) :
    UseCase<UserModel, SetSizeSystem.SetSizeSystemParams?>() {

    override suspend fun run(params: SetSizeSystemParams?): Result<Failure, UserModel> {
        // Params are typed nullable but must be non-null here; null makes the !! throw.
        return repository.setSizeSystem(params!!.sizeSystem)
    }

    data class SetSizeSystemParams(val sizeSystem: String)
}
