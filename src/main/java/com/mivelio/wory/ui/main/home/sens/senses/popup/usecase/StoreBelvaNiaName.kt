/*
 * Saves a name through BelvaNiaRepository.storeBelvaNiaName and returns the repository's result
 * unchanged, typed as BelvaNiaModel; the params class only carries the name string.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.BelvaNiaModel
import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository

class StoreBelvaNiaName(
    private val repository: BelvaNiaRepository,
) : UseCase<BelvaNiaModel, StoreBelvaNiaName.StoreBelvaNiaNameParams>() {
    override suspend fun run(
        params: StoreBelvaNiaNameParams
    ) = repository.storeBelvaNiaName(params.name)

    data class StoreBelvaNiaNameParams(val name: String)
}
