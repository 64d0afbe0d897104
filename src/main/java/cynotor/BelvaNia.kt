/*
 * Holds an id, a Sense and an optional name and message, and lets Android pass them between
 * components in a Parcel. The creator reads the fields back in the same order that writeToParcel
 * writes them.
 */
package cynotor

import android.os.Parcel
import android.os.Parcelable
import com.mivelio.domain.models.Sense

data class BelvaNia(
    val id: Int,
    val sense: Sense,
    val name: String?,
    val message: String?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BelvaNia> {
        override fun createFromParcel(parcel: Parcel): BelvaNia {
            return BelvaNia(
                parcel.readInt(),
                parcel.readParcelable(BelvaNia::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<BelvaNia?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(id)
        out.writeParcelable(sense, i)
        out.writeString(name)
        out.writeString(message)
    }
}
