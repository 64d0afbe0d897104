/*
 * Gson-parsed result that carries a token, a new-user flag and the user's profile.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class VerifyCodeResult(
    @SerializedName("token") val token: String,
    @SerializedName("is_new") val isNew: Boolean,
    @SerializedName("profile") val user: UserModel
)
