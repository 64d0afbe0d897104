/*
 * Holds one calendar day, read from JSON through Gson and passed between Android components as a
 * Parcelable. Each accessor searches data for a fixed key from Api.SetDayInfoParams and returns
 * the value of the first matching entry, so if a key repeats, only its first entry counts. A
 * missing key gives a default value.
 */
package com.mivelio.wory.core.model

import android.os.Parcelable
import com.mivelio.wory.core.service.Api
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DayModel(
    @SerializedName("date")
    val date: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("data")
    val data: List<DayInfoModel>
) : Parcelable {

    /**
     * Counts such as steps and bpm fall back to "0" when missing, while the text fields (other,
     * body, sex) fall back to an empty string.
     */
    fun steps(): String = data.find {
        it.key == Api.SetDayInfoParams.STEPS.value
    }?.value ?: "0"

    fun bpm(): String = data.find {
        it.key == Api.SetDayInfoParams.HEART_BEAT.value
    }?.value ?: "0"

    fun other(): String = data.find {
        it.key == Api.SetDayInfoParams.OTHER.value
    }?.value ?: ""

    /**
     * Returns the value converted by MoodType.from, whereas mood() below returns the raw stored
     * string, with MoodType.NONE.value as its default.
     */
    fun moodType(): MoodType =
        data.find { it.key == Api.SetDayInfoParams.MOOD.value }?.let { MoodType.from(it.value) }
            ?: MoodType.NONE

    fun mood(): String =
        data.find { it.key == Api.SetDayInfoParams.MOOD.value }?.value
            ?: MoodType.NONE.value

    fun body(): String =
        data.find { it.key == Api.SetDayInfoParams.BODY.value }?.value ?: ""

    fun sex(): String =
        data.find { it.key == Api.SetDayInfoParams.SEXUALITY.value }?.value ?: ""
}
