/*
 * Fetches step chart data for a user and up to two related users, and turns it into a list of
 * StatisticsProfile. The token stored in SharedPreferences and a SHA-1 signature built from it are
 * passed to getChartsDataAsync together with the related ids. If the status is 1, period 2 parses
 * the data field as year responses and any other period as month responses. Both paths put the
 * entry for userId first with an empty name and take other names from relations. Any other status
 * returns the data field as an error message.
 */
package com.mivelio.wory.ui.main.statistics.repository

import android.content.SharedPreferences

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.model.ChartStepsMonthResponse
import com.mivelio.wory.core.model.ChartStepsYearResponse
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.StatisticsProfile
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

interface FragmentStatisticsRepository {
    suspend fun getStepsStatistics(
        userId: String,
        relations: List<Relations>,
        period: Int,
        from: String
    ): Result<Failure, List<StatisticsProfile>>

    class FragmentStatisticsRepositoryImpl(
        private val api: Api,
        private val preferences: SharedPreferences
    ) :
        FragmentStatisticsRepository {
        override suspend fun getStepsStatistics(
            userId: String,
            relations: List<Relations>,
            period: Int,
            from: String
        ): Result<Failure, List<StatisticsProfile>> {
            // A missing token becomes an empty string, which is still hashed and sent.
            val userToken: String = preferences.getString("token", "") ?: ""
            // The signature is the SHA-1 of the token with "_1" appended; for example, token "abc"
            // is hashed as "abc_1".
            val sign1Full = "${userToken}_1"
            val sign1 = HashUtils.sha1(sign1Full)
            // Only the first two relations are sent. Ids 5, 8 and 9 give "5, 8", with a comma and
            // a space, and an empty list gives "".
            val usersIds = when (relations.size) {
                0 -> ""
                1 -> "${relations[0].id}"
                else -> "${relations[0].id}, ${relations[1].id}"

            }
            // await suspends until the deferred request completes; the fourth argument is always 0
            // here.
            val response =
                api.getChartsDataAsync(userToken, sign1, usersIds, 0, period, from).await()
            // Success needs the status field to exist and equal 1; any other case takes the error
            // branch.
            return if (response.has(Api.ResponseFields.STATUS.value) &&
                response.get(Api.ResponseFields.STATUS.value).asInt == 1
            ) {
                // Only 2 selects the year response type; every other value, including unexpected
                // ones, is parsed as month data.
                when (period) {
                    2 -> {
                        val rawResult: List<ChartStepsYearResponse> = Gson().fromJson(
                            response.get(Api.ResponseFields.DATA.value),
                            object : TypeToken<List<ChartStepsYearResponse>>() {}.type
                        )
                        val chartResponse: MutableList<StatisticsProfile> = mutableListOf()
                        // Each entry's points are reduced to their steps values, in order. The
                        // entry whose id string equals userId is inserted at index 0 with an empty
                        // name, so it leads the list. If several entries match, each later one
                        // goes in front of the earlier ones.
                        rawResult.forEach { response ->
                            val steps: MutableList<Int> = response.points.map { it.steps }.toMutableList()
                            if (userId == response.id.toString()) {
                                chartResponse.add(
                                    0,
                                    StatisticsProfile(response.id, "", steps, linkedMapOf())
                                )
                            } else {
                                chartResponse.add(
                                    StatisticsProfile(
                                        response.id,
                                        relations.lastOrNull { it.id == response.id.toString() }?.name
                                            ?: "",
                                        steps, linkedMapOf()
                                    )
                                )
                            }
                        }
                        // toList returns a read-only list rather than the mutable builder.
                        Result.success(chartResponse.toList())
                    }
                    else -> {
                        val rawResult: List<ChartStepsMonthResponse> = Gson().fromJson(
                            response.get(Api.ResponseFields.DATA.value),
                            object : TypeToken<List<ChartStepsMonthResponse>>() {}.type
                        )
                        val chartResponse: MutableList<StatisticsProfile> = mutableListOf()
                        // The same ordering and naming rules as the year branch apply; only the
                        // parsed response type differs.
                        rawResult.forEach { response ->
                            val steps: MutableList<Int> = response.points.map { it.steps }.toMutableList()
                            if (userId == response.id.toString()) {
                                chartResponse.add(
                                    0,
                                    StatisticsProfile(response.id, "", steps, linkedMapOf())
                                )
                            } else {
                                chartResponse.add(
                                    StatisticsProfile(
                                        response.id,
                                        relations.lastOrNull { it.id == response.id.toString() }?.name
                                            ?: "",
                                        steps, linkedMapOf()
                                    )
                                )
                            }
                        }
                        Result.success(chartResponse.toList())
                    }
                }
            } else Result.error(
                Failure.OtherError(
                    response.get(Api.ResponseFields.DATA.value).asString, Throwable()
                )
            )
        }
    }
}
