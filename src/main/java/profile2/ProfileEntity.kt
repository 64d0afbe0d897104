/*
 * Holds a user profile as immutable data. Every field except moodColor is nullable, including the
 * friend list, the mood and the step count.
 */
package profile2

import app.model.FriendEntity
import app.vibe.Mood

data class ProfileEntity(
    val id: String?,
    val nickname: String?,
    val firstname: String?,
    val moodColor: Int,
    val phoneNumber: String?,
    val gender: String?,
    val birthday: String?,
    val email: String?,
    val relations:List<FriendEntity>?,
    val moodType: Mood?,
    val moodMessage: String?,
    val steps: Long?,
    val bpm: Long?,
    val bio: String?,
)
