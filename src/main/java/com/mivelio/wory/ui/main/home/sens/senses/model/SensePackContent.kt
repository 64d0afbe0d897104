/*
 * A pack of senses that can be built by Gson from the SerializedName keys or read from a Parcel.
 * writeToParcel writes id, color, name resource, price, the sense count and then each sense. The
 * Parcel constructor reads them in exactly that order.
 */
package com.mivelio.wory.ui.main.home.sens.senses.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class SensePackContent(
    @SerializedName("id")
    open val id: Int,
    @SerializedName("packColor")
    open val packColor: String,
    @SerializedName("packName")
    open val name: Int,
    @SerializedName("price")
    open val price: String,
    @SerializedName("senses")
    open val senses: List<Sense>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        mutableListOf<Sense>().apply {
            // The count written before the senses tells how many to read; a count of 0 gives an
            // empty list.
            repeat(parcel.readInt()) {
                // Sense's creator is found through this class loader; a null entry throws.
                add(parcel.readParcelable<Sense>(SensePackContent::class.java.classLoader)!!)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(packColor)
        parcel.writeInt(name)
        parcel.writeString(price)
        parcel.writeInt(senses.size)
        senses.forEach {
            // Each sense goes in with its class name, which readParcelable uses to pick the
            // creator.
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SensePackContent> {
        override fun createFromParcel(parcel: Parcel): SensePackContent {
            return SensePackContent(parcel)
        }

        override fun newArray(size: Int): Array<SensePackContent?> {
            return arrayOfNulls(size)
        }
    }
}
