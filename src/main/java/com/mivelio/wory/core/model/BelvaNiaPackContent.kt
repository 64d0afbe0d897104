/*
 * Adds an availability flag to SensePackContent and gives the class its own parcel layout.
 * writeToParcel and createFromParcel must use the same field order: flag, id, color, name, price,
 * count, then each sense.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent

data class BelvaNiaPackContent(
    val isPackAvailable: Boolean,
    override val id: Int,
    override val packColor: String,
    override val name: Int,
    override val price: String,
    override val senses: List<Sense>
) : SensePackContent(id, packColor, name, price, senses) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isPackAvailable) 1 else 0)
        parcel.writeInt(id)
        parcel.writeString(packColor)
        parcel.writeInt(name)
        parcel.writeString(price)
        // The count is written before the senses so the reader knows how many entries to read
        // back; two senses give 2 followed by two parcelables.
        parcel.writeInt(senses.size)
        senses.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<BelvaNiaPackContent> {
        override fun createFromParcel(parcel: Parcel): BelvaNiaPackContent {
            val isPackAvailable = parcel.readInt() != 0
            val id = parcel.readInt()
            val packColor = parcel.readString()!!
            val name = parcel.readInt()
            val price = parcel.readString()!!
            val sensesSize = parcel.readInt()
            val senses = ArrayList<Sense>(sensesSize)
            repeat(sensesSize) {
                // This class's loader resolves each Sense, and a null entry fails the non-null
                // assertion.
                senses.add(parcel.readParcelable(BelvaNiaPackContent::class.java.classLoader)!!)
            }
            return BelvaNiaPackContent(isPackAvailable, id, packColor, name, price, senses)
        }

        override fun newArray(size: Int): Array<BelvaNiaPackContent?> {
            return arrayOfNulls(size)
        }
    }
}
