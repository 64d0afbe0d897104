/*
 * One chart point from JSON: the step count for a numbered month.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class ChartPointsStepsYearResponse(
    @SerializedName("month") val month: Int,
    @SerializedName("steps") val steps: Int
)
