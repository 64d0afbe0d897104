/*
 * Holds an id, brand and notes triple that Gson reads from JSON. It is Parcelable so it can be
 * passed between Android components.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdditionalDataModel(
    @SerializedName("id") val id: String,
    @SerializedName("brand") val brand: String,
    @SerializedName("notes") val note: String
) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them. A null string in the
     * parcel throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(brand)
        parcel.writeString(note)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator that Android uses to rebuild single instances and arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AdditionalDataModel> {
        override fun createFromParcel(parcel: Parcel): AdditionalDataModel {
            return AdditionalDataModel(parcel)
        }

        override fun newArray(size: Int): Array<AdditionalDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
