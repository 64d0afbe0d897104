/*
 * Response that Gson maps from the id, sense, name and message JSON fields, and that also passes
 * between Android components as a Parcelable. The secondary constructor reads the fields in
 * exactly the order writeToParcel writes them.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BelvaNiaResponseModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("sense")
    val sense: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("message")
    val message: String
) : Parcelable {
    /**
     * Only message is asserted non-null on read, so a null name comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(sense)
        parcel.writeString(name)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BelvaNiaResponseModel> {
        override fun createFromParcel(parcel: Parcel): BelvaNiaResponseModel {
            return BelvaNiaResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<BelvaNiaResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
