/*
 * Describes a remote user profile as Gson reads it, mapping snake_case JSON keys onto properties,
 * with color landing in moodColor and phone in phoneNumber.
 */
package app.user

import app.model.FriendEntity
import com.google.gson.annotations.SerializedName
import profile3.UserProfile
import promo.EventDto

/**
 * Nullable types cover absent keys; moodColor is a non-null Int, so JSON without a color value
 * leaves it at 0.
 */
data class RemoteUserEntity(
    @SerializedName("profile_id") val profileId: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("firstname") val firstname: String?,
    @SerializedName("color") val moodColor: Int,
    @SerializedName("phone") val phoneNumber: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("birthday") val birthday: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("relations") val relations: List<FriendEntity>?,
    @SerializedName("buyings") val buyings: UserProfile?,
    @SerializedName("special_event") val specialEvent: EventDto?,
    @SerializedName("bio") val bio: String?
)
