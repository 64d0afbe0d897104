/*
 * Fetches steps statistics for a user. The four params go unchanged to the repository in the order
 * user id, relations, period, start date. The result is either a Failure or a list of
 * StatisticsProfile.
 */
package com.mivelio.wory.ui.main.statistics.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.StatisticsProfile
import com.mivelio.wory.ui.main.statistics.repository.FragmentStatisticsRepository

class GetStepsStatistics(private val repository: FragmentStatisticsRepository) :
    UseCase<List<StatisticsProfile>, GetStepsStatistics.GetStepsStatisticsParams>() {

    /**
     * period is StatisticPeriod.value (0 week, 1 month, 2 year) and from is its first day as
     * yyyy-MM-dd.
     */
    override suspend fun run(params: GetStepsStatisticsParams): Result<Failure, List<StatisticsProfile>> =
        repository.getStepsStatistics(params.userId, params.relations, params.period, params.from)

    /**
     * All four fields are needed for a call; none has a default.
     */
    data class GetStepsStatisticsParams(
        val userId: String,
        val relations: List<Relations>,
        val period: Int,
        val from: String
    )
}
