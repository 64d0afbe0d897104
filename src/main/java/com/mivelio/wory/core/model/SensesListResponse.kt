/*
 * Wraps the list Gson reads from a JSON senses array.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class SensesListResponse(
    @SerializedName("senses")
    val list: List<NotificationsSensModel>
)
