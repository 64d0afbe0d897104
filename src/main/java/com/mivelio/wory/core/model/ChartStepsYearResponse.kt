/*
 * Year chart for a profile, listing steps per month. It is a ChartStepsResponse variant.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class ChartStepsYearResponse(
    @SerializedName("profile_id") val id: Int,
    @SerializedName("points") val points: ArrayList<ChartPointsStepsYearResponse>
) : ChartStepsResponse
