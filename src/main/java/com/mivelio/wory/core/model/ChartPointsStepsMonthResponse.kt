/*
 * One chart point from JSON: the step count for a date string.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class ChartPointsStepsMonthResponse(
    @SerializedName("date") val date: String,
    @SerializedName("steps") val steps: Int
)
