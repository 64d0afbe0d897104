/*
 * A Gson-mapped friend profile in which every field may be null. The mood arrives as a raw label
 * string and becomes a Mood only when read.
 */
package app.model

import app.vibe.Mood
import com.google.gson.annotations.SerializedName

data class FriendEntity(
    @SerializedName("profile_id") val id: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("firstname") val firstname: String?,
    @SerializedName("color") val moodColor: Int?,
    @SerializedName("mood_message") val moodMessage: String?,
    @SerializedName("mood") val mood: String?,
    @SerializedName("steps") val steps: Long?,
    @SerializedName("heart_beat") val bpm: Long?,
    @SerializedName("bio") val bio: String?,
) {
    /**
     * This is never null: a missing or unrecognised label falls back to Mood.NONE.
     */
    val moodType: Mood
        get() {
            return Mood.values().find { it.label == mood } ?: Mood.NONE
        }

    /**
     * Returns a new instance with only the mood label replaced.
     */
    fun copyWithMood(mood: String?): FriendEntity = copy(mood = mood)
}
