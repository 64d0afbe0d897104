/*
 * Wraps the timeline array that Gson reads from the JSON key "timeline".
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class TimeLineResponse(
    @SerializedName("timeline")
    val list: List<TimeLineModel>
)
