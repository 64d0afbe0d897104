/*
 * Holds a limit, a total and a product id, and moves them through a Parcel as int, int, string.
 * writeToParcel and the creator must keep this same order.
 */
package com.mivelio.domain.models

import android.os.Parcel
import android.os.Parcelable

data class SenseAvailabilityLimit(
    val limit: Int,
    val total: Int,
    val productId: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SenseAvailabilityLimit> = SenseAvailabilityLimitCreator()
    }

    class SenseAvailabilityLimitCreator : Parcelable.Creator<SenseAvailabilityLimit> {
        override fun createFromParcel(parcel: Parcel): SenseAvailabilityLimit {
            return SenseAvailabilityLimit(
                limit = parcel.readInt(),
                total = parcel.readInt(),
                productId = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SenseAvailabilityLimit?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(limit)
            writeInt(total)
            writeString(productId)
        }
    }
}
