/*
 * A single url that Gson reads from the "url" field.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class LinkResponse(
    @SerializedName("url")
    val url: String
)
