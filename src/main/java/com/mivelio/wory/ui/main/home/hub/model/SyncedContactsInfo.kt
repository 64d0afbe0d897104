/*
 * Carries one contact record parsed by Gson, with each field read from the JSON key named in its
 * annotation rather than from its own name.
 */
package com.mivelio.wory.ui.main.home.hub.model

import com.google.gson.annotations.SerializedName

data class SyncedContactsInfo(

    @SerializedName("name")
    val contactName: String,

    @SerializedName("phone")
    val phone: String,

    @SerializedName("is_partner")
    val isPartner: Int,

    @SerializedName("is_user")
    val isUser: Int,

    @SerializedName("sent_request")
    val sentRequest: Int,

    @SerializedName("received_request")
    val receivedRequest: Int
)
