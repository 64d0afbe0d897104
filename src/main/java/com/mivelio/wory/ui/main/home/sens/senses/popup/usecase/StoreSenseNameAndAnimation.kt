/*
 * Sends a name and an Int sense together to BelvaNiaRepository.storeCustomNameAndSense, name
 * first, and returns the resulting BelvaNiaModel unchanged; neither value is checked here.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.BelvaNiaModel
import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository

class StoreSenseNameAndAnimation(
    private val repository: BelvaNiaRepository,
) : UseCase<BelvaNiaModel, StoreSenseNameAndAnimation.StoreSenseNameAndAnimationParams>(){
    override suspend fun run(
        params: StoreSenseNameAndAnimationParams
    ) = repository.storeCustomNameAndSense(params.name,params.sense)

    data class StoreSenseNameAndAnimationParams(val name: String, val sense: Int)
}
