/*
 * Holds the generated sense packs and two animation request slots as state flows, and rewrites the
 * packs when the user's purchases change. storePackParams sets the current packs, and
 * updateGeneratedParams reads that value and emits a copy with pack availability and purchased
 * flags worked out again from the user. Until packs have been stored, updateGeneratedParams does
 * nothing. The animation request getters return the mutable flows themselves, so callers set their
 * values directly.
 */
package com.mivelio.wory.core.store

import com.mivelio.wory.core.model.BelvaNiaPackContent
import com.mivelio.wory.core.model.GeneratedPacksModel
import com.mivelio.wory.core.model.ShowLongSensesAnimationParams
import com.mivelio.wory.core.model.ShowSenseAnimationParams
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent
import kotlinx.coroutines.flow.MutableStateFlow

class SensesAnimationsStore {

    private val _generatedPackParams = MutableStateFlow<GeneratedPacksModel?>(null)
    fun getGeneratedPackParams() = _generatedPackParams

    suspend fun storePackParams(pack: GeneratedPacksModel) {
        _generatedPackParams.emit(pack)
    }

    private val _playSendAnimationRequest = MutableStateFlow<ShowSenseAnimationParams?>(null)
    val playSendAnimationRequest = _playSendAnimationRequest

    private val _playLongSendAnimationRequest =
        MutableStateFlow<ShowLongSensesAnimationParams?>(null)
    val playLongSendAnimationRequest = _playLongSendAnimationRequest


    // Re-emits the packs with the user's purchases applied
    suspend fun updateGeneratedParams(user: UserModel) {
        // With no stored packs the value is null and the whole update is skipped, including saving
        // the user.
        _generatedPackParams.value?.apply {
            val modifiedPacks = packs.map { sensePack ->
                when (sensePack) {
                    is BelvaNiaPackContent -> {
                        // BelvaNia packs are available while the user has any purchased feature,
                        // and locked again once that list is empty.
                        val c = sensePack.copy(
                            isPackAvailable = user.purchases.features.isNotEmpty()
                        )
                        c
                    }
                    else -> {
                        // Only pack ids 2 and 3 map to a sense type in the purchases list; packs
                        // with other ids pass through unchanged.
                        val senseType = when (sensePack.id) {
                            2 -> "playful"
                            3 -> "passion"
                            else -> return@map sensePack
                        }
                        if (user.purchases.senses.contains(senseType)) {
                            val isAlreadyPurchased =
                                packs.find { it.id == sensePack.id }?.senses?.get(0)?.isPurchased
                            // The pack is rebuilt only when its first sense is explicitly not
                            // purchased; true or null keeps it as is. For example, if the user
                            // owns "passion" and pack 3's first sense has isPurchased false, every
                            // sense in pack 3 becomes purchased.
                            if (isAlreadyPurchased != false) {
                                return@map sensePack
                            } else {
                                val updatedSenses =
                                    sensePack.senses.map {
                                        // Keeps each sense's id, animation and type and sets its
                                        // purchased flag to true.
                                        Sense(it.id, true, it.purchaseAnimation, it.sensType)
                                    }
                                return@map SensePackContent(
                                    sensePack.id,
                                    sensePack.packColor,
                                    sensePack.name,
                                    sensePack.price,
                                    updatedSenses
                                )
                            }
                        } else {
                            return@map sensePack
                        }
                    }
                }
            }
            // Emits a single new model carrying the rewritten packs and the given user.
            _generatedPackParams.emit(this.copy(packs = modifiedPacks, user = user))
        }
        return
    }

    suspend fun clearStoreData() {}
}
