/*
 * A Gson model of an invite reply, with an is_user flag and an optional url.
 */
package com.mivelio.wory.ui.main.home.hub.model

import com.google.gson.annotations.SerializedName

data class InviteFriendResponseModel(
    @SerializedName("is_user")
    val isUser: Boolean,
    @SerializedName("url")
    val url: String?
)
