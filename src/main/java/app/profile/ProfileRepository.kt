/*
 * Suspending profile access: a nullable profile flow, refresh and clear, bio and full-profile
 * updates, and a nickname check that returns Int?.
 */
package app.profile

import com.mivelio.domain.models.Gender
import com.mivelio.domain.models.Profile
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

interface ProfileRepository {
    suspend fun getProfile(): Flow<Profile?>
    suspend fun refreshProfile()
    suspend fun clearProfile()
    suspend fun setBio(bio: String)
    suspend fun updateProfile(nickname: String, firstname: String, email: String, birthday: LocalDate, gender: Gender)
    suspend fun validateNickname(nickname: String): Int?
}
