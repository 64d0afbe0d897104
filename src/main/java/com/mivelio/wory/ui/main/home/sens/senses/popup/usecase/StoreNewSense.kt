/*
 * Stores a sense given as an Int through BelvaNiaRepository.storeBelvaNia and returns the
 * resulting BelvaNiaModel as the repository produces it, with no check on the value here.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.BelvaNiaModel
import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository

class StoreNewSense(
    private val repository: BelvaNiaRepository,
) : UseCase<BelvaNiaModel, StoreNewSense.StoreNewSenseParams>() {
    override suspend fun run(
        params: StoreNewSenseParams
    ) = repository.storeBelvaNia(params.sense)

    data class StoreNewSenseParams(val sense: Int)
}
