/*
 * Holds time-together figures for four periods, mapped from JSON by Gson and made Parcelable by
 * hand. Writing hands the parcel to each TimeTogetherPeriodModel in the order today, week, month,
 * all. createFromParcel reads the periods back in that same order, so both sides must change
 * together.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TimeTogetherModel(
    @SerializedName("today")
    val today: TimeTogetherPeriodModel,
    @SerializedName("week")
    val week: TimeTogetherPeriodModel,
    @SerializedName("month")
    val month: TimeTogetherPeriodModel,
    @SerializedName("all")
    val all: TimeTogetherPeriodModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these four writes is the parcel layout; reordering them without matching
     * createFromParcel swaps periods.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        today.writeToParcel(out, flags)
        week.writeToParcel(out, flags)
        month.writeToParcel(out, flags)
        all.writeToParcel(out, flags)
    }

    /**
     * Named CREATOR so the Android Parcelable machinery finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<TimeTogetherModel> {
        override fun createFromParcel(parcel: Parcel): TimeTogetherModel {
            return TimeTogetherModel(
                today = TimeTogetherPeriodModel.CREATOR.createFromParcel(parcel),
                week = TimeTogetherPeriodModel.CREATOR.createFromParcel(parcel),
                month = TimeTogetherPeriodModel.CREATOR.createFromParcel(parcel),
                all = TimeTogetherPeriodModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TimeTogetherModel?> {
            return arrayOfNulls(size)
        }
    }


}
