/*
 * Holds one nullable string per finger of each hand, read by Gson from JSON keys such as
 * right_thumb, and passes them between Android components as a Parcelable. The parcel carries all
 * ten strings in one fixed order that writing and reading share.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RingsModel (
    @SerializedName("right_thumb")
    val rightThumb: String?,

    @SerializedName("right_index")
    val rightIndex: String?,

    @SerializedName("right_middle")
    val rightMiddle: String?,

    @SerializedName("right_ring")
    val rightRing: String?,

    @SerializedName("right_pinky")
    val rightPinky: String?,

    @SerializedName("left_thumb")
    val leftThumb: String?,

    @SerializedName("left_index")
    val leftIndex: String?,

    @SerializedName("left_middle")
    val leftMiddle: String?,

    @SerializedName("left_ring")
    val leftRing: String?,

    @SerializedName("left_pinky")
    val leftPinky: String?,

    ) : Parcelable {

    /**
     * Writes the right hand from thumb to pinky, then the left hand the same way; createFromParcel
     * reads by position in this exact order, so reordering either side moves every value onto the
     * wrong finger.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rightThumb)
        parcel.writeString(rightIndex)
        parcel.writeString(rightMiddle)
        parcel.writeString(rightRing)
        parcel.writeString(rightPinky)
        parcel.writeString(leftThumb)
        parcel.writeString(leftIndex)
        parcel.writeString(leftMiddle)
        parcel.writeString(leftRing)
        parcel.writeString(leftPinky)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RingsModel> {
        override fun createFromParcel(parcel: Parcel): RingsModel {
            // Arguments fill the constructor by position, and a null written for any finger comes
            // back as null, which every nullable field accepts.
            return RingsModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RingsModel?> {
            return arrayOfNulls(size)
        }
    }

}
