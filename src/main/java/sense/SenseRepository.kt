package sense

import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.MoodColor
import com.mivelio.domain.models.Sense

/** A friend's mood colour, a sense's animation in the sender's and receiver's colours, and sending a sense. */
interface SenseRepository {
    suspend fun getMood(profileId: String): MoodColor
    suspend fun getOnboardingSenseAnimation(): AnimationInfo
    suspend fun getSenseAnimation(sense: Sense, mood: Mood, profileId: String): AnimationInfo
    suspend fun sendSense(friendId: String, sense: Int, message: String, reply: Boolean, vibrationLength: Long?)
}
