package com.mivelio.wory.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A server notification: type "screener" (body is the link to open), "popup" (title, body, button
 * and link) or any other type, shown as the feedback popup.
 */
@Parcelize
data class NotificationsModel(
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("button")
    val button: String?,
    @SerializedName("link")
    val link: String?
) : Parcelable
