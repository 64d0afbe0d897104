/*
 * Removes one additional data entry by passing the given id to the repository's
 * deleteAdditionalInfo, and returns whatever Result that call produces, either a Failure or the
 * resulting UserModel.
 */
package com.mivelio.wory.ui.main.sizes.additional.additional.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class DeleteAdditionalData(private val repository: SaveSizesRepository) :
    UseCase<UserModel, DeleteAdditionalData.DeleteAdditionalDataParams>() {

    data class DeleteAdditionalDataParams(
        val id: String,
    )

    override suspend fun run(params: DeleteAdditionalDataParams): Result<Failure, UserModel> {
        /**
         * The id is forwarded as is; this use case does no checks of its own, so empty or unknown
         * ids reach the repository unchanged.
         */
        return repository.deleteAdditionalInfo(id = params.id)
    }
}
