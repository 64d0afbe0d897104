/*
 * Saves one additional data entry, made of a brand and a note, by handing the params to the
 * repository's saveAdditionalInfo and returning its Result of Failure or UserModel.
 */
package com.mivelio.wory.ui.main.sizes.additional.additional.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveAdditionalData(private val repository: SaveSizesRepository) :
    UseCase<UserModel, SaveAdditionalData.SaveAdditionalDataParams>() {

    data class SaveAdditionalDataParams(
        val id: String?,
        val brand: String,
        val note: String
    )

    override suspend fun run(params: SaveAdditionalDataParams): Result<Failure, UserModel> {
        /**
         * The id may be null, and it is passed through unchanged together with brand and note; how
         * a null id is treated is left to the repository.
         */
        return repository.saveAdditionalInfo(id = params.id, brand = params.brand, note = params.note)
    }
}
