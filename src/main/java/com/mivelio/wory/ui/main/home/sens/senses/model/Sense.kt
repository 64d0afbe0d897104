/*
 * A single sense that can be sent through a Parcel. writeToParcel stores id, purchase flag,
 * animation string and enum name in that order. The Parcel constructor reads them back in the same
 * order, so both must change together.
 */
package com.mivelio.wory.ui.main.home.sens.senses.model

import android.os.Parcel
import android.os.Parcelable

import com.mivelio.wory.ui.main.home.sens.senses.Senses

open class Sense(
    open val id: Int,
    open val isPurchased: Boolean,
    open val purchaseAnimation: String,
    open val sensType: Senses,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        Senses.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (isPurchased) 1 else 0)
        parcel.writeString(purchaseAnimation)
        parcel.writeString(sensType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sense> {
        override fun createFromParcel(parcel: Parcel): Sense {
            return Sense(parcel)
        }

        override fun newArray(size: Int): Array<Sense?> {
            return arrayOfNulls(size)
        }
    }
}
