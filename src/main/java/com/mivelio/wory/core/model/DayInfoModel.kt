/*
 * Key-value pair that Gson parses from the key and value JSON fields; it is parcelled as two
 * strings, key first.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DayInfoModel(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
) : Parcelable {
    /**
     * Both reads assert non-null, so a parcel that holds a null string here throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DayInfoModel> {
        override fun createFromParcel(parcel: Parcel): DayInfoModel {
            return DayInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<DayInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
