/*
 * Holds a user profile that Gson parses from JSON, using the serialized name on each constructor
 * parameter, and carries it between Android components as a Parcelable. writeToParcel writes the
 * fields in constructor order, and CREATOR.createFromParcel reads them back in that same order, so
 * the two must change together. Each nullable primitive is written after an int presence flag, and
 * the relations list is written after its length.
 */
package com.mivelio.wory.core.model

import android.os.Parcel
import android.os.Parcelable
import com.mivelio.wory.ui.main.home.hub.model.RequestObject
import com.google.gson.annotations.SerializedName

data class UserModel(
    @SerializedName("profile_id") val profileID: String?,
    @SerializedName("firstname") override val name: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("type") val type: Int,
    @SerializedName("size_type") val sizeType: String,
    @SerializedName("sizes") val sizes: SizesModel?,
    @SerializedName("color") val moodColor: Int,
    @SerializedName("phone") val phoneNumber: String?,
    @SerializedName("gender") override val gender: String,
    @SerializedName("birthday") val birthday: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("eurovision_on") val eurovisionOn: Long?,
    @SerializedName("eurovision_off") val eurovisionOff: Long?,
    @SerializedName("force_social_login_interval") val interval: Long?,
    @SerializedName("social_token_connected") val socialTokenConnected: Boolean?,
    @SerializedName("buyings") val purchases: PurchasedGoodsModel,
    @SerializedName("cycle_firstday") val cycleFirstDay: String?,
    @SerializedName("cycle_duration") val cycleDuration: String,
    @SerializedName("menstrual_period") val periodDuration: String,
    @SerializedName("relations") val relations: List<Relations>,
    @SerializedName("sync_requests") val requests: RequestObject
): ProfileModel(), Parcelable {

    /**
     * Each read here takes the value written by the matching statement in writeToParcel. Adding,
     * removing or reordering a field in only one place shifts every later read to the wrong
     * position.
     */
    companion object CREATOR : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            // sizeType, gender, cycleDuration and periodDuration are asserted with !!, so a parcel
            // holding null for any of them throws NullPointerException.
            return UserModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readParcelable(UserModel::class.java.classLoader),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readLong(),
                if(parcel.readInt() == 0) null else parcel.readLong(),
                if(parcel.readInt() == 0) null else parcel.readLong(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readParcelable<PurchasedGoodsModel>(UserModel::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<Relations>().apply {
                    (0 until parcel.readInt()).forEach {
                        // This reads exactly the count written before the list, and a null entry
                        // throws through the non-null assertion.
                        add(parcel.readParcelable<Relations>(UserModel::class.java.classLoader)!!)
                    }
                },
                parcel.readParcelable<RequestObject>(UserModel::class.java.classLoader)!!
            )
        }

        /**
         * Allocates arrays for parcelled values, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileID)
        parcel.writeString(name)
        parcel.writeString(nickname)
        parcel.writeInt(type)
        parcel.writeString(sizeType)
        parcel.writeParcelable(sizes, flags)
        parcel.writeInt(moodColor)
        parcel.writeString(phoneNumber)
        parcel.writeString(gender)
        parcel.writeString(birthday)
        parcel.writeString(email)
        // The presence flag comes before the value: eurovisionOn = 5 writes int 1 then long 5,
        // while null writes only int 0, which createFromParcel turns back into null.
        if (eurovisionOn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(eurovisionOn)
        }
        if (eurovisionOff == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(eurovisionOff)
        }
        if (interval == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(interval)
        }
        // The Boolean is stored as two ints: null gives 0, true gives 1 then 1, and false gives 1
        // then 0.
        if (socialTokenConnected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (socialTokenConnected) 1 else 0)
        }
        parcel.writeParcelable(purchases, flags)
        parcel.writeString(cycleFirstDay)
        parcel.writeString(cycleDuration)
        parcel.writeString(periodDuration)
        // The length goes first so that createFromParcel knows how many items to read; an empty
        // list writes only 0.
        parcel.writeInt(relations.size)
        relations.forEach { item -> parcel.writeParcelable(item, flags) }
        parcel.writeParcelable(requests, flags)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are declared.
     */
    override fun describeContents(): Int {
        return 0
    }
}
