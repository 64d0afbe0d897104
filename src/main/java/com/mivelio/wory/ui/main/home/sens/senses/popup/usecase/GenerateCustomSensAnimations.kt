/*
 * Builds one animation model for each common sense shown in the custom sense popup. Every model
 * uses the relation's mood colour and today's mood type. Each sense's animation source depends on
 * whether it is a long sense. The list keeps the order given by Senses.getCommonSenses() and is
 * always returned as a success.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.utils.SensesUtils
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.CustomSensPopupAnimationModel

class GenerateCustomSensAnimations() :
    UseCase<List<CustomSensPopupAnimationModel>, GenerateCustomSensAnimations.GenerateCustomSensAnimationsParams>() {

    override suspend fun run(params: GenerateCustomSensAnimationsParams): Result<Failure, List<CustomSensPopupAnimationModel>> {

        val animModels = arrayListOf<CustomSensPopupAnimationModel>()

        // When there is no data for today, the mood type falls back to MoodType.NONE, so an
        // animation is still chosen.
        val moodType = params.relation.todayData?.moodType() ?: MoodType.NONE

        Senses.getCommonSenses().forEach { sense ->

            val bot = if (!sense.isLongSense) SensesUtils.getSenseAnimation(sense, moodType)
            else if (sense == Senses.TOUCH) {
                SensesUtils.getLongAnimationPart(
                    moodType, sense, SensesUtils.LongSensesParts.START
                )
            } else {
                SensesUtils.getLongAnimationPart(
                    moodType, sense, SensesUtils.LongSensesParts.LOOP
                )
            }

            animModels += CustomSensPopupAnimationModel(
                sense = sense,
                moodColor = params.relation.moodColor,
                moodType = moodType,
                animationURL = bot
            )
        }

        return Result.success(animModels)
    }

    data class GenerateCustomSensAnimationsParams(val relation: Relations)
}
