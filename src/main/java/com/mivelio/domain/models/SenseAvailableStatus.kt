/*
 * Three parcelable status variants: one carries an optional SenseAvailabilityLimit, one carries an
 * id and a billing product string, and a singleton carries no data. Each variant parcels itself
 * through its own CREATOR. None writes a marker saying which variant it is, so the reading side
 * must pick the matching creator.
 */
package com.mivelio.domain.models

import android.os.Parcel
import android.os.Parcelable

sealed interface SenseAvailableStatus : Parcelable {

    data class Available(
        val limit: SenseAvailabilityLimit?,
    ) : SenseAvailableStatus {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Available> = SenseAvailableCreator()
        }

        class SenseAvailableCreator : Parcelable.Creator<Available> {
            override fun createFromParcel(parcel: Parcel): Available {
                return Available(
                    limit = parcel.readInt().takeIf { it != 0 }?.let { SenseAvailabilityLimit.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<Available?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                // The let block returns Unit, which is non-null, so the elvis branch writing 0
                // runs only when limit is null. The 1 written before the limit is the flag the
                // creator checks.
                limit?.let { limit ->
                    writeInt(1)
                    limit.writeToParcel(parcel, flags)
                } ?: writeInt(0)
            }
        }
    }

    data class LockedAchievement(
        val id: String,
        val billingProduct: String,
    ) : SenseAvailableStatus {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LockedAchievement> = SenseLockedAchievementCreator()
        }

        class SenseLockedAchievementCreator : Parcelable.Creator<LockedAchievement> {
            override fun createFromParcel(parcel: Parcel): LockedAchievement {
                return LockedAchievement(
                    id = parcel.readString()!!,
                    billingProduct = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<LockedAchievement?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(id)
                writeString(billingProduct)
            }
        }
    }

    object Locked : SenseAvailableStatus {

        @JvmField
        val CREATOR: Parcelable.Creator<Locked> = SenseLockedCreator()

        class SenseLockedCreator : Parcelable.Creator<Locked> {
            override fun createFromParcel(parcel: Parcel): Locked {
                // The value is discarded, but reading it moves past the int that writeToParcel
                // wrote, which keeps later reads from the same parcel aligned.
                parcel.readInt()
                return Locked
            }

            override fun newArray(size: Int): Array<Locked?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
