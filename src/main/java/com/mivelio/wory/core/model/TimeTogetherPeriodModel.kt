/*
 * Holds one period's time text, status and timestamp, mapped from JSON by Gson and parcelled by
 * hand as string, string, long.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TimeTogetherPeriodModel(
    @SerializedName("time")
    val time: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("timestamp")
    val timestamp: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel; a mismatch reads time as status or
     * misreads the long.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(time)
        out.writeString(status)
        out.writeLong(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<TimeTogetherPeriodModel> {
        /**
         * readString returns null for a string written as null, and the !! then throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): TimeTogetherPeriodModel {
            return TimeTogetherPeriodModel(
                time = parcel.readString()!!,
                status = parcel.readString()!!,
                timestamp = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<TimeTogetherPeriodModel?> {
            return arrayOfNulls(size)
        }
    }

}
