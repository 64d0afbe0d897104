/*
 * Holds the received and sended request lists of one Gson response. Each list is parcelled as a
 * count followed by that many Request records, received first. Reading mirrors that order, so both
 * methods must change together.
 */
package com.mivelio.wory.ui.main.home.hub.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequestObject(
    @SerializedName("received")
    val received: List<Request>,
    @SerializedName("sended")
    val sended: List<Request>
) : Parcelable {
    /**
     * Reads a count, then rebuilds that many Requests in place, for received and then for sended.
     * A count of 0 yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        arrayListOf<Request>().apply {
            repeat(parcel.readInt()) {
                add(Request.CREATOR.createFromParcel(parcel))
            }
        },
        arrayListOf<Request>().apply {
            repeat(parcel.readInt()) {
                add(Request.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Each Request is written inline with no null markers. Received [a, b] and empty
            // sended give: 2, a, b, 0.
            writeInt(received.size)
            received.forEach {
                it.writeToParcel(parcel, flags)
            }
            writeInt(sended.size)
            sended.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestObject> {
        override fun createFromParcel(parcel: Parcel): RequestObject {
            return RequestObject(parcel)
        }

        override fun newArray(size: Int): Array<RequestObject?> {
            return arrayOfNulls(size)
        }
    }
}
