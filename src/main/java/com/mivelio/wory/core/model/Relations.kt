/*
 * Describes a related profile that Gson builds from JSON, extends ProfileModel with its name and
 * gender, and can be sent through an Android Parcel. writeToParcel writes the fields in a fixed
 * sequence, marks each nullable number or nested model with a 0 or 1 flag, and puts the size of
 * the periods list before its entries; the CREATOR reads that same sequence back. todayData picks
 * the period entry whose date string matches the current local date.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

data class Relations(
    @SerializedName("firstname")
    override val name: String,
    @SerializedName("profile_id")
    val id: String,
    //тип профиля
    @SerializedName("type")
    val type: String?,
    //длительность цикла
    @SerializedName("cycle_duration")
    val cycleDuration: Int?,
    //Какой тип размеров использует пользователь
    @SerializedName("size_type")
    val sizeType: String,
    @SerializedName("sizes")
    val sizes: SizesModel,
    @SerializedName("permissions")
    val permissions: String?,
    @SerializedName("profile_gender")
    override val gender: String,
    @SerializedName("color")
    val moodColor: Int,
    @SerializedName("time_together")
    val timeTogether : TimeTogetherModel?,
    @SerializedName("locations")
    val locations: LocationsModel?,
    @SerializedName("periods")
    val periods: List<DayModel>
) : ProfileModel(), Parcelable{

    /**
     * This is recomputed on every access from the device's current date, formatted as zero-padded
     * year-month-day. It returns the first matching entry, or null when periods is empty or no
     * date string matches exactly.
     */
    val todayData: DayModel? get() {
        return periods.firstOrNull{ it.date == DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDate.now())}
    }

    override fun toString(): String {
        return "Relations(name='$name', id='$id', gender='$gender', locations=$locations)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(id)
        writeString(type)
        // A 0 means absent; otherwise 1 is followed by the value, so a duration of 28 writes 1
        // then 28, while null writes just 0.
        cycleDuration.let {
            if (it == null) writeInt(0) else {
                writeInt(1); writeInt(it)
            }
        }
        writeString(sizeType)
        // Nested models are written inline with no flag because sizes is non-null.
        sizes.writeToParcel(dest, flags)
        writeString(permissions)
        writeString(gender)
        writeInt(moodColor)
        timeTogether.let {
            if (it == null) writeInt(0) else {
                writeInt(1); it.writeToParcel(dest, flags)
            }
        }
        locations.let {
            if (it == null) writeInt(0) else {
                writeInt(1); it.writeToParcel(dest, flags)
            }
        }
        // The count tells the reader how many DayModel entries follow; an empty list writes only
        // 0.
        writeInt(periods.size)
        periods.forEach { value ->
            value.writeToParcel(
                this,
                flags
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Relations> = object : Parcelable.Creator<Relations> {
            override fun createFromParcel(source: Parcel): Relations = with(source) {
                // Arguments are read in writeToParcel's order; the !! on name, id, sizeType and
                // gender throw if those strings come back null.
                Relations(
                    readString()!!,
                    readString()!!,
                    readString(),
                    (if (readInt() == 0) null else (readInt())),
                    readString()!!,
                    SizesModel.CREATOR.createFromParcel(source),
                    readString(),
                    readString()!!,
                    readInt(),
                    (if (readInt() == 0) null else (TimeTogetherModel.CREATOR.createFromParcel(source))),
                    (if (readInt() == 0) null else (LocationsModel.CREATOR.createFromParcel(source))),
                    ArrayList<DayModel>().apply {
                        repeat(readInt()) {
                            add(
                                parcelableCreator<DayModel>().createFromParcel(
                                    source
                                )
                            )
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Relations?> = arrayOfNulls(size)
        }
    }


}
