/*
 * Sends senses and manages sense pack data for the home screen by combining the server Api,
 * SharedPreferences, the user store and the senses animations store. Api calls are signed with a
 * SHA-1 of the stored token, and a response counts as successful only when it has a DATA field and
 * STATUS equals 1. Successful sends record popup-shown flags and the last selected pack in
 * preferences, which checkIsEurovisionPopupShown and getCustomSensList read later. Generated pack
 * params live in SensesAnimationsStore: storePackModel writes them,
 * subscribeToSenseAnimationParams exposes them, and updateGeneratedParams and deleteBelvaNia
 * rewrite them from fresh user or server data.
 */
package com.mivelio.wory.ui.main.home.sens.repository

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.CheckIsEurovisionPopupModel
import com.mivelio.wory.core.model.BelvaNiaPackContent
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import com.mivelio.wory.core.model.CustomSenses
import com.mivelio.wory.core.model.GeneratePackEventTypes
import com.mivelio.wory.core.model.GeneratePackParams
import com.mivelio.wory.core.model.GeneratedPacksModel
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.core.store.SensesAnimationsStore
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.core.utils.SensesUtils
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.CustomSensPopupAnimationModel
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Every operation except subscribeToSenseAnimationParams is suspending and returns a Result
 * holding either a Failure or its value; subscribeToSenseAnimationParams returns a Flow instead.
 */
interface SendSensesRepository {
    suspend fun sendSenses(sense: Int, parentID: String?, vibrationLength: Int?, message: String?, packID: Int): Result<Failure, Any>

    suspend fun generateSensAnimations(relationID: Int): Result<out Failure, List<CustomSensPopupAnimationModel>>

    suspend fun checkIsEurovisionPopupShown(sense: Sense, packID: Int): Result<out Failure, CheckIsEurovisionPopupModel>
    suspend fun getCustomSensList(): Result<out Failure, GeneratePackParams>
    suspend fun storePackModel(pack: GeneratedPacksModel): Result<out Failure, GeneratedPacksModel>
    fun subscribeToSenseAnimationParams(): Flow<GeneratedPacksModel?>
    suspend fun updateGeneratedParams(): Result<out Failure, UseCase.None>
    suspend fun deleteBelvaNia(id: Int): Result<Failure, Any>

    /**
     * Holds no state beyond its constructor dependencies; the preference keys token, the two popup
     * flags, last_selected_sens_pack and eurovision_event_enabled carry shared state between
     * methods.
     */
    class SendSensesRepositoryImpl(
        private val api: Api,
        private val userStore: UserStore,
        private val sensesAnimationsStore: SensesAnimationsStore,
        private val preferences: SharedPreferences
    ) : SendSensesRepository {

        override suspend fun sendSenses(sense: Int, parentID: String?, vibrationLength: Int?, message: String?, packID: Int): Result<Failure, Any> {
            val token = preferences.getString("token", "") ?: ""
            // The request signature is the SHA-1 of the token plus "_1". deleteBelvaNia also
            // puts the id before the suffix, so id 42 gives "<token>_42_1".
            val hash = "${token}_1"
            val sha1Hash = HashUtils.sha1(hash)

            // Only this Api call is wrapped in retryIO; the other Api calls in this class are
            // awaited once.
            val jsonObject = retryIO(3) {
                api.sendSensesAsync(token, sha1Hash, sense, parentID, message, vibrationLength).await()
            }

            // Success needs both a DATA field and STATUS 1; otherwise the DATA value is read as a
            // string and returned as the error message.
            return if (jsonObject.has(Api.ResponseFields.DATA.value) && jsonObject[Api.ResponseFields.STATUS.value].asInt == 1) {
                // The flag is written only after a successful send of that sense, so a failed
                // request leaves it unset; once set, checkIsEurovisionPopupShown reports true for
                // it.
                if (sense == Senses.BRIVIDI.value && !preferences.getBoolean("is_bravidi_popup_shown", false)) {
                    preferences.edit().putBoolean("is_bravidi_popup_shown", true).apply()
                }
                if (sense == Senses.KALUSH.value && !preferences.getBoolean("is_kalush_popup_shown", false)) {
                    preferences.edit().putBoolean("is_kalush_popup_shown", true).apply()
                }
                // Stored so getCustomSensList can return it as lastSelectedPackID, which defaults
                // to 1 when nothing has been stored yet.
                preferences.edit().putInt("last_selected_sens_pack", packID).apply()
                Result.success(jsonObject[Api.ResponseFields.DATA.value])
            } else Result.error(Failure.OtherError(jsonObject[Api.ResponseFields.DATA.value].asString, Throwable()))
        }

        // Builds one popup animation entry per Senses value that is zero or above, all tied to the
        // same relation. Returns an empty list, still as success, when no user is stored or no
        // relation has the given id.
        override suspend fun generateSensAnimations(relationID: Int): Result<out Failure, List<CustomSensPopupAnimationModel>> {
            val list = mutableListOf<CustomSensPopupAnimationModel>()
            val user = userStore.getUserFlow().firstOrNull()
            user?.let {
                Senses.values().forEach { senses ->
                    if (senses.value >= 0) {
                        // Relation ids are strings, so relationID 7 matches "7". The lookup yields
                        // the same relation on every pass of the loop.
                        val relation = it.relations.firstOrNull { relation -> relation.id == relationID.toString() }
                        relation?.let { relation ->
                            val animation = SensesUtils.getSenseAnimation(sense = senses, moodType = MoodType.from(relation.todayData?.mood() ?: "none"))
                            list.add(
                                CustomSensPopupAnimationModel(
                                    senses,
                                    relation.moodColor,
                                    MoodType.from(relation.todayData?.mood() ?: "none"),
                                    animation
                                )
                            )
                        }
                    }
                }
            }
            return Result.success(list)
        }

        override suspend fun checkIsEurovisionPopupShown(sense: Sense, packID: Int): Result<out Failure, CheckIsEurovisionPopupModel> {
            // Any sense type other than KALUSH, not only BRIVIDI, reads the bravidi flag.
            return if (sense.sensType == Senses.KALUSH)
                Result.success(CheckIsEurovisionPopupModel(preferences.getBoolean("is_kalush_popup_shown", false), sense, packID))
            else Result.success(CheckIsEurovisionPopupModel(preferences.getBoolean("is_bravidi_popup_shown", false), sense, packID))

        }

        // Fetches the saved custom senses and bundles them with the user, subscription state,
        // purchases and last selected pack, choosing the event type from the user's eurovision
        // window.
        override suspend fun getCustomSensList(): Result<out Failure, GeneratePackParams> {
            val token = preferences.getString("token", "") ?: ""
            val hash = "${token}_1"
            val sha1Hash = HashUtils.sha1(hash)
            val user = userStore.getUserFlow().firstOrNull()
            val purchases =  LastPurchasedItemsService.availableGoods
            val currentTime = System.currentTimeMillis()
            // User fields are in seconds; a missing user or value becomes 0. For example,
            // eurovisionOn 100 and eurovisionOff 200 give 100000 and 200000 ms.
            val eurovisionEnableTime = TimeUnit.SECONDS.toMillis(user?.eurovisionOn ?: 0)
            val eurovisionDisableTime = TimeUnit.SECONDS.toMillis(user?.eurovisionOff ?: 0)
            val jsonObject = api.getSavedSensesAsync(token, sha1Hash).await()
            val lastSelectedPackID = preferences.getInt("last_selected_sens_pack", 1)
            // Both window ends are inclusive, and the preference flag turns the event on
            // regardless of the window. With the times above, currentTime 150000 is inside; 250000
            // is outside unless the flag is set.
            val eventEnabled = ((eurovisionEnableTime <= currentTime)
                && currentTime <= eurovisionDisableTime) || preferences.getBoolean("eurovision_event_enabled", false)
            return if (jsonObject.has(Api.ResponseFields.DATA.value) && jsonObject[Api.ResponseFields.STATUS.value].asInt == 1) {
                val sensesList: List<BelvaNiaResponseModel> = Gson().fromJson(jsonObject[Api.ResponseFields.DATA.value], object : TypeToken<List<BelvaNiaResponseModel?>?>() {}.type)
                // EUROVISION is chosen only when both times are non-zero and either the current
                // time is inside the window or the preference flag is set. If either time is 0,
                // the type is DEFAULT even when eventEnabled is true through the flag.
                if (eurovisionEnableTime != 0L && eurovisionDisableTime != 0L) {
                    if (eurovisionEnableTime <= currentTime
                        && currentTime <= eurovisionDisableTime) {
                        Result.success(GeneratePackParams(GeneratePackEventTypes.EUROVISION, user, LastPurchasedItemsService.isSubscriptionEnabled(), sensesList,purchases, lastSelectedPackID, eventEnabled))
                    }else {
                        if (preferences.getBoolean("eurovision_event_enabled", false)) Result.success(GeneratePackParams(GeneratePackEventTypes.EUROVISION, user, LastPurchasedItemsService.isSubscriptionEnabled(), sensesList,purchases, lastSelectedPackID, eventEnabled))
                        else Result.success(GeneratePackParams(GeneratePackEventTypes.DEFAULT, user, LastPurchasedItemsService.isSubscriptionEnabled(), sensesList,purchases, lastSelectedPackID, eventEnabled))
                    }
                } else {
                    Result.success(GeneratePackParams(GeneratePackEventTypes.DEFAULT, user, LastPurchasedItemsService.isSubscriptionEnabled(), sensesList,purchases, lastSelectedPackID, eventEnabled))
                }
            }  else Result.error(Failure.OtherError(jsonObject[Api.ResponseFields.DATA.value].asString, Throwable()))
        }

        // Writes the pack through the store and returns the same instance unchanged.
        override suspend fun storePackModel(pack: GeneratedPacksModel): Result<out Failure, GeneratedPacksModel> {
            sensesAnimationsStore.storePackParams(pack)
            return Result.success(pack)
        }

        override fun subscribeToSenseAnimationParams(): Flow<GeneratedPacksModel?> {
            return sensesAnimationsStore.getGeneratedPackParams()
        }

        // Refreshes the stored pack params only when the current user has non-empty purchase
        // features and stored params already exist.
        override suspend fun updateGeneratedParams(): Result<out Failure, UseCase.None> {
            val generatedPackParams = sensesAnimationsStore.getGeneratedPackParams().firstOrNull()
            val userModel = userStore.getUserFlow().firstOrNull()
            if(userModel?.purchases?.features?.isNotEmpty() == true && generatedPackParams != null) {
               val currentUserSubscription = generatedPackParams.user?.purchases?.features
                val newUsserSubscription = userModel.purchases.features
                // Compared with equals, so an unchanged feature set leaves the store untouched; a
                // user whose features became empty never reaches this write.
                if(currentUserSubscription != newUsserSubscription) {
                    sensesAnimationsStore.updateGeneratedParams(userModel)
                }
            }
            return Result.success(UseCase.None())
        }

        // Deletes a custom sense on the server, then rebuilds the stored pack params from the list
        // that comes back.
        override suspend fun deleteBelvaNia(id: Int): Result<Failure, Any> {
            val token = preferences.getString("token", "") ?: ""
            val hash = "${token}_$id" + "_1"
            val sha1Hash = HashUtils.sha1(hash)
            val jsonObject = api.deleteBelvaNiaAsync(token, sha1Hash, id).await()
            return if (jsonObject.has(Api.ResponseFields.DATA.value) && jsonObject[Api.ResponseFields.STATUS.value].asInt == 1) {
                // The DATA list becomes the whole sense list of the custom pack, replacing its
                // previous senses rather than removing one entry.
                val deletedSens = Gson().fromJson<List<BelvaNiaResponseModel>>(jsonObject[Api.ResponseFields.DATA.value], object : TypeToken<List<BelvaNiaResponseModel?>?>() {}.type)
                val generatedPackParams = sensesAnimationsStore.getGeneratedPackParams().firstOrNull()
                val result = generatedPackParams?.packs?.map {
                    // The pack with id 0 is treated as the custom pack and must be a
                    // BelvaNiaPackContent for the cast; every other pack passes through unchanged.
                    if(it.id == 0) {
                        val customPack = it as BelvaNiaPackContent
                        // Each rebuilt sense takes its availability from the pack and gets an
                        // empty string in its fifth field.
                        val customSenses = deletedSens.map { custom -> CustomSenses(custom.id, custom.message, custom.name, customPack.isPackAvailable, "", Senses.from(custom.sense)) }
                        BelvaNiaPackContent(customPack.isPackAvailable, customPack.id, customPack.packColor, customPack.name, customPack.price,customSenses)
                    } else it
                }
                if(generatedPackParams != null && result != null) {
                    // lastSelectedPack is set to 0, the custom pack's id, so the selection points
                    // at the pack just edited. Nothing is stored when no params existed, yet the
                    // call still returns success.
                    val updatedSensParams = generatedPackParams.copy(packs = result, lastSelectedPack = 0)
                    sensesAnimationsStore.storePackParams(updatedSensParams)
                }
                Result.success(UseCase.None())
            }
            else Result.error(Failure.OtherError(jsonObject[Api.ResponseFields.DATA.value].asString, Throwable()))
        }
    }
}
