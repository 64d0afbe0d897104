/*
 * A phone contact with its ContactStatus. It is Parcelable so it can travel in Bundles, such as
 * InviteUserPopup's arguments and its result. Name, phone and the status name are written in that
 * order and read back the same way.
 */
package com.mivelio.wory.ui.main.home.hub.model

import android.os.Parcel
import android.os.Parcelable

data class SyncedContact(
    val name: String,
    val phone: String,
    val status: ContactStatus
) : Parcelable {
    /**
     * The status comes back through valueOf, which throws IllegalArgumentException for a name no
     * constant has.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        ContactStatus.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(phone)
            // The status is stored by constant name, so renaming a constant breaks reading parcels
            // written before.
            writeString(status.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyncedContact> {
        override fun createFromParcel(parcel: Parcel): SyncedContact {
            return SyncedContact(parcel)
        }

        override fun newArray(size: Int): Array<SyncedContact?> {
            return arrayOfNulls(size)
        }
    }
}
