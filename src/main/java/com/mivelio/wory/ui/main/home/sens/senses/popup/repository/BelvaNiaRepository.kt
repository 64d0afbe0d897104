/*
 * Persists the popup's sense choices (name, sense value, notification name) and reports the
 * result. Each store method writes through BelvaNiaStore and then re-reads the first value of
 * belvaNiaFlow, so callers get what the store now holds. storeCustomNotificationName also sends
 * that state to the Api, signed with a hash built from the saved token. The two paywall methods
 * keep a one-time schedule in SharedPreferences: recording the discount paywall turns off later
 * scheduling of the regular paywall time.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.repository

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.BelvaNiaModel
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.store.BelvaNiaStore
import com.mivelio.wory.core.utils.HashUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.firstOrNull

interface BelvaNiaRepository {

    suspend fun storeBelvaNiaName(name: String): Result<Failure, BelvaNiaModel>

    suspend fun storeBelvaNia(sense: Int): Result<Failure, BelvaNiaModel>

    suspend fun storeCustomNotificationName(name: String): Result<Failure, List<BelvaNiaResponseModel>>

    suspend fun storeCustomNameAndSense(name: String, sense: Int): Result<Failure, BelvaNiaModel>

    suspend fun storePaywallTime(): Result<Failure, UseCase.None>

    suspend fun storeDiscountPaywallShowTime(): Result<Failure, UseCase.None>

    suspend fun clearStoreData(): Result<Failure, UseCase.None>
    
    /**
     * The sense fields persist in BelvaNiaStore, while the token and paywall timing live in
     * SharedPreferences.
     */
    class BelvaNiaRepositoryImpl(
        private val belvaNiaStore: BelvaNiaStore,
        private val preferences: SharedPreferences,
        private val api: Api
    ) : BelvaNiaRepository {

        // Writes the name, then reads the store's first emission; if the flow yields nothing, the
        // "sense is null" error is returned instead.
        override suspend fun storeBelvaNiaName(name: String): Result<Failure, BelvaNiaModel> {
            belvaNiaStore.updateSenseName(name = name)
            belvaNiaStore.belvaNiaFlow.firstOrNull()?.let {
                return Result.success(it)
            }
            return Result.error(Failure.OtherError("sense is null", Throwable()))
        }

        override suspend fun storeBelvaNia(sense: Int): Result<Failure, BelvaNiaModel> {
            belvaNiaStore.updateSense(sense = sense)
            belvaNiaStore.belvaNiaFlow.firstOrNull()?.let {
                return Result.success(it)
            }
            return Result.error(Failure.OtherError("sense is null", Throwable()))
        }

        // Saves the notification name locally first, so the request below sends the updated value
        // along with the stored sense and name.
        override suspend fun storeCustomNotificationName(name: String): Result<Failure, List<BelvaNiaResponseModel>> {
            belvaNiaStore.updateNotificationName(name = name)
            belvaNiaStore.belvaNiaFlow.firstOrNull()?.let {

                // A missing token falls back to an empty string, so the request is still sent.
                val token = preferences.getString("token", "") ?: ""
                // The hash input is token, sense and the constant 1 joined by underscores; for
                // token "abc" and sense 3 it is "abc_3_1", which is passed to HashUtils.sha1.
                val query = StringBuilder()
                query.append(token)
                query.append("_")
                query.append(it.sense)
                query.append("_")
                query.append(1)
                val hash = HashUtils.sha1(query.toString())

                // await suspends until the call finishes; if the call fails, its exception is
                // thrown out of this method rather than returned as a Result.error.
                val json = api.saveBelvaNiaAsync(
                    token = token,
                    hash = hash,
                    sense = it.sense,
                    notification = it.notificationName,
                    name = it.name
                ).await()

                // A status of 1 means DATA holds the list, parsed through a TypeToken because a
                // generic List type cannot be passed as a plain class. Any other status treats
                // DATA as a message string.
                return if (json[Api.ResponseFields.STATUS.value].asInt == 1) {
                    val senses = Gson().fromJson<List<BelvaNiaResponseModel>>(json[Api.ResponseFields.DATA.value], object : TypeToken<List<BelvaNiaResponseModel>>() {}.type)
                    Result.success(senses)
                } else {
                    Result.error(Failure.OtherError(json[Api.ResponseFields.DATA.value].asString, Throwable()))
                }
            }
            return Result.error(Failure.OtherError("sense is null", Throwable()))
        }

        override suspend fun storeCustomNameAndSense(name: String, sense: Int): Result<Failure, BelvaNiaModel> {
            belvaNiaStore.updateSenseName(name = name)
            belvaNiaStore.updateSense(sense = sense)
            belvaNiaStore.belvaNiaFlow.firstOrNull()?.let {
                // An existing notification name is kept. If none is set, the sense name is copied
                // into it, and a model is built here instead of re-reading the store. For example,
                // name "Rex" with sense 2 gives Rex/2/Rex.
                if(it.notificationName.isNotEmpty()) {
                    return Result.success(it)
                } else {
                    belvaNiaStore.updateNotificationName(name = name)
                    return Result.success(BelvaNiaModel(
                        name = name,
                        sense = sense,
                        notificationName = name
                    ))
                }
            }
            return Result.error(Failure.OtherError("sense is null", Throwable()))
        }

        override suspend fun storePaywallTime(): Result<Failure, UseCase.None> {
            // Once the discount paywall has been marked, no regular show time is scheduled.
            val isDiscountPaywallShouldBeShown = preferences.getBoolean("is_discount_paywall_should_be_shown", false)
            if (!isDiscountPaywallShouldBeShown) {
                val showTime = preferences.getLong("paywall_show_time", 0L)
                // Zero means unset, so the time is written only once. It is set to now plus 720
                // minutes (43,200,000 ms, or 12 hours).
                if (showTime == 0L) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val hours = TimeUnit.MINUTES.toMillis(720)
                    preferences.edit().putLong("paywall_show_time", currentTimeMillis + hours).apply()
                }
            }
            return Result.success(UseCase.None())
        }

        override suspend fun storeDiscountPaywallShowTime(): Result<Failure, UseCase.None> {
            // This checks a different key from "paywall_show_time". The first call sets the
            // discount flag and records the current time, and later calls change nothing.
            val showTime = preferences.getLong("paywall_shown_time", 0L)
            if (showTime == 0L) {
                preferences.edit()
                    .putBoolean("is_discount_paywall_should_be_shown", true)
                    .putLong("paywall_shown_time", System.currentTimeMillis())
                    .apply()
            }
            return Result.success(UseCase.None())
        }

        // Only the store is cleared; the token and the paywall keys in SharedPreferences stay.
        override suspend fun clearStoreData(): Result<Failure, UseCase.None> {
            belvaNiaStore.clearData()
            return Result.success(UseCase.None())
        }
    }
}
