/*
 * Groups a profile's id and name with its step and pulse chart data.
 */
package com.mivelio.wory.core.model

import java.util.LinkedHashMap

data class StatisticsProfile(
    val id: Int,
    val name: String,
    val chartDataStepsList: List<Int>,
    val chartDataPulseMap: LinkedHashMap<Long, Pair<Int, Int>>
)
