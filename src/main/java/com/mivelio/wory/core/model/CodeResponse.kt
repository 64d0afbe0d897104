/*
 * Gson result that carries a token and an optional profile, which may be null.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class CodeResponse(
    @SerializedName("token") val token: String,
    @SerializedName("profile") val profile: UserModel?
)
