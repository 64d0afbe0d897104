/*
 * Holds four string lists that Gson fills from the colors, senses, sizes and features JSON keys,
 * and lets the object pass through an Android Parcel. writeToParcel and the CREATOR write and read
 * the lists in one fixed order, so the two must be changed together.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PurchasedGoodsModel(
    @SerializedName("colors")
        val colors: List<String>,
        @SerializedName("senses")
        val senses: List<String>,
        @SerializedName("sizes")
        val sizes: List<String>,
        @SerializedName("features")
        val features: List<String>
) : Parcelable {

        override fun describeContents() = 0

        /**
         * The order here is colors, senses, sizes, features; createFromParcel reads by position,
         * so reordering one side swaps the lists on the other.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeStringList(colors)
                writeStringList(senses)
                writeStringList(sizes)
                writeStringList(features)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PurchasedGoodsModel> =
                        object : Parcelable.Creator<PurchasedGoodsModel> {
                                // Each !! throws if the parcel yields a null list for that slot.
                                override fun createFromParcel(source: Parcel): PurchasedGoodsModel =
                                        PurchasedGoodsModel(
                                                source.createStringArrayList()!!,
                                                source.createStringArrayList()!!,
                                                source.createStringArrayList()!!,
                                                source.createStringArrayList()!!
                                        )

                                override fun newArray(size: Int): Array<PurchasedGoodsModel?> = arrayOfNulls(size)
                        }
        }
}
