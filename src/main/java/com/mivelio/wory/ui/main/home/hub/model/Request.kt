/*
 * A request record that Gson maps from JSON and that can also travel in a Parcel. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: id, status, sender
 * id, name, create time, mood color, then mood. The nullable mood color is stored as a presence
 * int followed by the value only when present, and mood is written as a nullable string.
 */
package com.mivelio.wory.ui.main.home.hub.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Request(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("sender_id")
    val senderId: String,
    @SerializedName("firstname")
    val name: String,
    @SerializedName("create")
    val createTimeStamp: Int,
    @SerializedName("color")
    val moodColor: Int?,
    @SerializedName("mood")
    val mood: String?
) : Parcelable {
    /**
     * A flag of 0 gives a null color with no further read. A flag of 1 followed by 7 gives 7. Any
     * shift in order misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(status)
            writeString(senderId)
            writeString(name)
            writeInt(createTimeStamp)
            // presence flag followed by the value
            if (moodColor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(moodColor)
            }
            writeString(mood)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR is what lets Android find it as the Parcelable creator.
     * RequestObject also calls it directly.
     */
    companion object CREATOR : Parcelable.Creator<Request> {
        override fun createFromParcel(parcel: Parcel): Request {
            return Request(parcel)
        }

        override fun newArray(size: Int): Array<Request?> {
            return arrayOfNulls(size)
        }
    }
}
