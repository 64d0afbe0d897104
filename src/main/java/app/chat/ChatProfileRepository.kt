/*
 * Supplies profiles as flows, with a nullable user id and a nullable current profile, updates the
 * mood, and closes without suspending.
 */
package app.chat

import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.MoodType
import com.mivelio.domain.models.Profile
import kotlinx.coroutines.flow.Flow

interface ChatProfileRepository {
    suspend fun getProfile(userId: String?): Flow<Friend>
    suspend fun getCurrentProfile(): Flow<Profile?>
    suspend fun updateMood(mood: MoodType)
    fun close()
}
