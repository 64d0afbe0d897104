/*
 * Use case that passes a ring size and finger type, both raw strings, to the sizes repository and
 * returns the repository's Failure-or-UserModel result unchanged.
 */
package com.mivelio.wory.ui.main.sizes.rings.finger.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveFinger(
    private val saveFinger: SaveSizesRepository
) : UseCase<UserModel, SaveFinger.SaveFingerParams> () {
    /**
     * Neither value is checked or converted here.
     */
    data class SaveFingerParams(
        val size: String,
        val fingerType: String
    )

    override suspend fun run(params: SaveFingerParams): Result<Failure, UserModel> =
        saveFinger.saveFinger(params.size, params.fingerType)

}
