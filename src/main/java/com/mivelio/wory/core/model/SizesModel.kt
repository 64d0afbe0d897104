/*
 * Holds clothing and body sizes, mapped from JSON by Gson through the SerializedName keys, and
 * passes them between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order. Each nested model, and the additional list, is
 * preceded by an int flag: 1 when present and 0 when null. That flag tells the reader whether to
 * call the nested creator. Plain string fields rely on Parcel's own handling of null strings.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class SizesModel(
    @SerializedName("height")
    val height: String?,
    @SerializedName("hats")
    val hats: String?,
    @SerializedName("top")
    val top: String?,
    @SerializedName("jeans")
    val jeans: JeansModel?,
    @SerializedName("pants")
    val pants: String?,
    @SerializedName("shoes")
    val shoes: String?,
    @SerializedName("rings")
    val rings: RingsModel?,
    @SerializedName("shorts")
    val shorts: String?,
    @SerializedName("shirts")
    val shirts: String?,
    @SerializedName("panties")
    val panties: String?,
    @SerializedName("bra")
    val bra: BraModel?,
    @SerializedName("additionals")
    val additional: List<AdditionalDataModel>?
) : Parcelable {
    /**
     * Reads in the same order that writeToParcel wrote, so any change in order, or a skipped flag
     * read, shifts every later field and corrupts the result.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<JeansModel>().createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { RingsModel.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { BraModel.CREATOR.createFromParcel(parcel) },

        parcel.takeIf { parcel.readInt() != 0 }?.run {
            mutableListOf<AdditionalDataModel>().apply {
                repeat(readInt()) {
                    add(AdditionalDataModel.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(height)
        parcel.writeString(hats)
        parcel.writeString(top)
        // Writes flag 1 and then the nested object's own fields, or 0 alone when null, to match
        // the takeIf checks in the constructor.
        parcel.apply {
            if (jeans == null) {
                writeInt(0)
            } else {
                writeInt(1)
                jeans.writeToParcel(this, flags)
            }
        }
        parcel.writeString(pants)
        parcel.writeString(shoes)
        parcel.apply {
            if (rings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                rings.writeToParcel(this, flags)
            }
        }
        parcel.writeString(shorts)
        parcel.writeString(shirts)
        parcel.writeString(panties)
        parcel.apply {
            if (bra == null) {
                writeInt(0)
            } else {
                writeInt(1)
                bra.writeToParcel(this, flags)
            }
        }
        parcel.apply {
            if (additional == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(additional.count())
                for (a in additional) {
                    a.writeToParcel(this, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SizesModel> {
        override fun createFromParcel(parcel: Parcel): SizesModel {
            return SizesModel(parcel)
        }

        override fun newArray(size: Int): Array<SizesModel?> {
            return arrayOfNulls(size)
        }
    }
}
