/*
 * Jeans sizes held as nullable strings. Gson fills length from the JSON key "lenght", so changing
 * that key stops length from being read.
 */
package com.mivelio.wory.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class JeansModel(
    @SerializedName("waist")
    val waist: String?,
    @SerializedName("lenght")
    val length: String?
) : Parcelable
