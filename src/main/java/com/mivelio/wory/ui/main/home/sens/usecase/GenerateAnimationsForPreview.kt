/*
 * Builds the custom popup animation models for a preview by handing the relation ID to the
 * repository's generateSensAnimations.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.senses.model.CustomSensPopupAnimationModel

class GenerateAnimationsForPreview(
    private val repository: SendSensesRepository
) : UseCase<List<CustomSensPopupAnimationModel>, GenerateAnimationsForPreview.GenerateAnimationsForPreviewParams>() {

    override suspend fun run(params: GenerateAnimationsForPreviewParams) =
        repository.generateSensAnimations(params.relationID)

    /**
     * The relation ID is the only input here, so no other value shapes the generated animations.
     */
    data class GenerateAnimationsForPreviewParams(val relationID: Int)
}
