/*
 * Pairs an id with its list of statistics profiles.
 */
package com.mivelio.wory.core.model

data class StatisticsData(
    val id: Int,
    val statisticsProfileList: List<StatisticsProfile>
)
