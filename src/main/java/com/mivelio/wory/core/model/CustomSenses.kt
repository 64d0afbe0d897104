/*
 * A Sense variant with an optional message and name. It is written into a Parcel field by field
 * and rebuilt by the secondary constructor, which reads the fields in the same order.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense

data class CustomSenses(
    override val id: Int,
    val message: String?,
    val name: String?,
    override val isPurchased: Boolean,
    override val purchaseAnimation: String,
    override val sensType: Senses
) : Sense(id, isPurchased, purchaseAnimation, sensType), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        Senses.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(message)
        parcel.writeString(name)
        // Stored as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (isPurchased) 1 else 0)
        parcel.writeString(purchaseAnimation)
        parcel.writeString(sensType.name)

    }

    companion object CREATOR : Parcelable.Creator<CustomSenses> {
        override fun createFromParcel(parcel: Parcel): CustomSenses {
            return CustomSenses(parcel)
        }

        override fun newArray(size: Int): Array<CustomSenses?> {
            return arrayOfNulls(size)
        }
    }
}
