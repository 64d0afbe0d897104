/*
 * Holds a size type and value pair read from JSON. It is Parcelable so it can be passed between
 * Android components.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BraModel(
    @SerializedName("size_type") val sizeType: String,
    @SerializedName("value") val value: String
) : Parcelable {
    /**
     * Read order must match writeToParcel, size type first and then value. A null entry throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sizeType)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator that Android uses to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<BraModel> {
        override fun createFromParcel(parcel: Parcel): BraModel {
            return BraModel(parcel)
        }

        override fun newArray(size: Int): Array<BraModel?> {
            return arrayOfNulls(size)
        }
    }
}
