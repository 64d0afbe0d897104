package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A partner's "locations" entry; nothing reads its content, so it carries none.
 */
class LocationsModel : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<LocationsModel> {
        override fun createFromParcel(parcel: Parcel): LocationsModel = LocationsModel()

        override fun newArray(size: Int): Array<LocationsModel?> = arrayOfNulls(size)
    }
}
