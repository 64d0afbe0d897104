/*
 * Wraps a value with a Long id so it can be passed through an Android Parcel.
 */
package com.mivelio.wory.utils

import android.os.Parcel
import android.os.Parcelable

data class NavigationValue<out T>(val value: T, val id: Long): Parcelable {
    /**
     * Reads the value and then the id, matching the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(NavigationValue::class.java.classLoader) as T,
        parcel.readLong()) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(value)
        out.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android needs for
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<NavigationValue<*>> {
        override fun createFromParcel(parcel: Parcel): NavigationValue<Any?> {
            return NavigationValue(parcel)
        }

        override fun newArray(size: Int): Array<NavigationValue<*>?> {
            return arrayOfNulls(size)
        }
    }
}
