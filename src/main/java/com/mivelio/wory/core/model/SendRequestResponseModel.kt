/*
 * Holds an id, first name, color int and mood read by Gson, and passes them between components as
 * a Parcelable in the order id, name, color, mood.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SendRequestResponseModel(
    @SerializedName("id")
    val id: Int,

    @SerializedName("firstname")
    val name: String,

    @SerializedName("color")
    val moodColor: Int,

    @SerializedName("mood")
    val mood: String? = MoodType.NONE.value
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(moodColor)
        parcel.writeString(mood)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendRequestResponseModel> {
        override fun createFromParcel(parcel: Parcel): SendRequestResponseModel {
            // Reads in the same order as writeToParcel; name is written non-null, so the !! holds
            // for parcels from writeToParcel, while mood may come back null.
            return SendRequestResponseModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SendRequestResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
