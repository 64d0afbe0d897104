/*
 * Brings the stored generated pack params in line with a fresh list of senses. It reads the latest
 * pack params and user from their stores. If the sense count differs, it rebuilds the first pack's
 * senses. It then stores and returns the resulting params.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.BelvaNiaPackContent
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import com.mivelio.wory.core.model.CustomSenses
import com.mivelio.wory.core.model.GeneratedPacksModel
import com.mivelio.wory.core.store.SensesAnimationsStore
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent
import kotlinx.coroutines.flow.firstOrNull

class RequestPackUpdates(
    private val userStore: UserStore,
    private val sensesAnimationsStore: SensesAnimationsStore
) :
    UseCase<GeneratedPacksModel, RequestPackUpdates.RequestPackUpdatesParams>() {

    override suspend fun run(params: RequestPackUpdatesParams): Result<Failure, GeneratedPacksModel> {

        val sensePack = sensesAnimationsStore.getGeneratedPackParams().firstOrNull()
        val senses = params.senses
        val user = userStore.getUserFlow().firstOrNull()

        // Returns an error result, before anything is stored, when either the user or the pack
        // params are missing.
        if (user == null || sensePack == null) return Result.error(Failure.OtherError("", Throwable()))

        // Works on a mutable copy so that only the first entry is replaced while the other packs
        // keep their order.
        val packs = sensePack.packs.toMutableList()

        // The first pack must implement both BelvaNiaPackContent and SensePackContent, or these
        // casts throw. An empty pack list throws here too.
        val belvaNiaPack = packs[0] as BelvaNiaPackContent

        val sensePackContent = packs[0] as SensePackContent

        // Only the counts are compared. A new list with the same number of senses but different
        // contents leaves the first pack unchanged.
        if (senses.size != sensePackContent.senses.size) {
            packs[0] =
                belvaNiaPack.copy(senses = senses.map {
                    CustomSenses(
                        id = it.id,
                        message = it.message,
                        name = it.name,
                        isPurchased = !user.purchases.features.isEmpty(),
                        purchaseAnimation = "",
                        sensType = Senses.from(it.sense)
                    )
                })
        }

        val newPackParam = sensePack.copy(packs = packs)
        // The params are written back even when the first pack was left unchanged.
        sensesAnimationsStore.storePackParams(pack = newPackParam)
        return Result.success(value = newPackParam)
    }

    data class RequestPackUpdatesParams(val senses: ArrayList<BelvaNiaResponseModel>)
}
