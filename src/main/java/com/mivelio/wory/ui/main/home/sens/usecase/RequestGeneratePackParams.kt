/*
 * Builds the packs shown in a senses popup from the repository's custom sense list and returns
 * them with the caller's relations. The repository fetch must succeed before any packs are
 * generated. The event type then picks the generator, and the generated model is passed to the
 * repository to store. The popup model is built from the store call's result, not from the locally
 * built object. A failure at either repository step is returned as an error at once.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.GeneratePackEventTypes
import com.mivelio.wory.core.model.GeneratePackParams
import com.mivelio.wory.core.model.GeneratedPacksModel
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.SensesPopupPacksModel
import com.mivelio.wory.core.utils.PackUtils
import com.mivelio.wory.logProperty
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import org.json.JSONObject

class RequestGeneratePackParams(
    private val repository: SendSensesRepository,
    private val packUtils: PackUtils
) :
    UseCase<SensesPopupPacksModel, RequestGeneratePackParams.RequestGeneratedPackParamsParams>() {

    data class RequestGeneratedPackParamsParams(val relations: Relations)

    override suspend fun run(params: RequestGeneratedPackParamsParams):Result<Failure, SensesPopupPacksModel> {
        val result = repository.getCustomSensList()
        /**
         * An early return here means nothing is logged, generated or stored when the fetch fails.
         */
        if (!result.isSuccess())
            return Result.error(result.result(::getFailure, {}) as Failure)

        /**
         * The success handler returns its argument, and the empty lambda covers the failure side
         * that was already ruled out above.
         */
        val generatePackParams = result.result({}, ::getResult) as GeneratePackParams
        /**
         * Logged before generation, so the count is recorded even if storing later fails.
         */
        logAmplitudeBelvaNiaEvents(generatePackParams.customSenses.size)

        /**
         * The two branches differ only in which generator builds the packs. User, event flag and
         * last selected sense are copied the same way in both.
         */
        val generatedPackModel = when (generatePackParams.type) {
            GeneratePackEventTypes.DEFAULT -> repository.storePackModel(
                GeneratedPacksModel(
                    user = generatePackParams.user,
                    packs = packUtils.generateDefaultPacks(generatePackParams.goods, generatePackParams.user, generatePackParams.customSenses),
                    isEurovisionGoing = generatePackParams.isEurovisionGoing,
                    lastSelectedPack = generatePackParams.lastSelectedSense
                )
            )
            GeneratePackEventTypes.EUROVISION -> repository.storePackModel(
                GeneratedPacksModel(
                    user = generatePackParams.user,
                    packs = packUtils.generateEurovisionPacks(generatePackParams.goods, generatePackParams.user, generatePackParams.customSenses),
                    isEurovisionGoing = generatePackParams.isEurovisionGoing,
                    lastSelectedPack = generatePackParams.lastSelectedSense
                )
            )
        }

        return if (generatedPackModel.isSuccess())
            Result.success(
                SensesPopupPacksModel(
                    relations = params.relations,
                    packs = generatedPackModel.result({}, ::getStoreResult) as GeneratedPacksModel
                )
            )
        else
            Result.error(generatedPackModel.result(::getStoreFailure, {}) as Failure)
    }


    private fun logAmplitudeBelvaNiaEvents(customSensesAmount: Int){
        // A list of 3 custom senses logs the property "Custom Senses" with the value 3.
        val properties = JSONObject().put("Custom Senses", customSensesAmount)
        logProperty(properties)
    }

    /**
     * These identity functions serve as the branch handlers passed to the results' result calls.
     */
    private fun getFailure(failure: Failure) = failure

    private fun getResult(params: GeneratePackParams) = params

    private fun getStoreFailure(failure: Failure) = failure

    private fun getStoreResult(params: GeneratedPacksModel) = params
}
