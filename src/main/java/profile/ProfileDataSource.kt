/*
 * Contract for holding the user's profile: readers observe profileEntity, and the suspend setters
 * change parts of it. ProfileDataSourceImpl keeps it in memory, and CachedProfileDataSource adds a
 * file cache in front of another implementation.
 */
package profile

import app.model.FriendEntity
import app.model.PeriodsEntity
import app.user.RemoteUserEntity
import app.vibe.Mood
import app.vibe.MoodColor
import kotlinx.coroutines.flow.Flow
import profile2.ProfileEntity

interface ProfileDataSource {
    val profileEntity: Flow<ProfileEntity?>

    suspend fun setSubscription(mood: Mood)
    suspend fun setPeriods(periods: PeriodsEntity)
    suspend fun setPeriodStart(start: Long)
    suspend fun setNickname(nickname: String)
    suspend fun setProfile(profile: RemoteUserEntity)
    suspend fun setSpecialEvent(moodColor: MoodColor)
    suspend fun setPeriodEnd(end: Long)
    suspend fun setPeriodLabel(label: String)
    suspend fun addPeriodItem(friend: FriendEntity)
    suspend fun clear()
}
