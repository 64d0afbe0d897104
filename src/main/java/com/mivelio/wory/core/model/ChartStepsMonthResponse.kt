/*
 * Month chart for a profile, listing steps per date. It is one variant of ChartStepsResponse.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class ChartStepsMonthResponse(
    @SerializedName("profile_id") val id: Int,
    @SerializedName("points") val points: ArrayList<ChartPointsStepsMonthResponse>
) : ChartStepsResponse
