/*
 * Carries a sign-in token and profile strings as a Parcelable, writing and reading the five
 * strings in the same fixed order.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable

data class SocialSignInModel(
    val token: String,
    val name: String,
    val birth: String,
    val email: String,
    val gender: String
) : Parcelable {
    /**
     * Each read uses !!, so a null string in the parcel throws NullPointerException; the non-null
     * properties on the write side prevent that for parcels written by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(name)
        parcel.writeString(birth)
        parcel.writeString(email)
        parcel.writeString(gender)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialSignInModel> {
        override fun createFromParcel(parcel: Parcel): SocialSignInModel {
            return SocialSignInModel(parcel)
        }

        override fun newArray(size: Int): Array<SocialSignInModel?> {
            return arrayOfNulls(size)
        }
    }
}
