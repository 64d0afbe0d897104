/*
 * Puts a file-backed cache in front of another ProfileDataSource for reads only. profileEntity is
 * served by CacheSource under the "profile" table, with the wrapped source's flow given as the
 * loader. Every setter forwards unchanged to the wrapped source, and clear is the one call that
 * touches both layers.
 */
package profile

import android.content.Context
import app.model.FriendEntity
import app.model.PeriodsEntity
import app.user.RemoteUserEntity
import app.vibe.Mood
import app.vibe.MoodColor
import cache.CacheSource
import cache.FileCache
import kotlinx.coroutines.flow.Flow
import profile2.ProfileEntity
import storage.CacheTables

class CachedProfileDataSource(
    context: Context,
    private val source: ProfileDataSource,
) : ProfileDataSource {
    /**
     * FileCache keeps entries in the app's cache directory, serialized with Gson, so ProfileEntity
     * has to survive a Gson round trip.
     */
    private val cache: CacheSource<ProfileEntity> = CacheSource(
        accessor = FileCache(
            cacheDir = context.cacheDir,
            serializer = FileCache.GsonSerializer()
        )
    )

    override val profileEntity: Flow<ProfileEntity?> = cache(
        CacheTables("profile")
    ) {
        source.profileEntity
    }

    override suspend fun setSubscription(mood: Mood) {
        source.setSubscription(mood)
    }

    override suspend fun setPeriods(periods: PeriodsEntity) {
        source.setPeriods(periods)
    }

    override suspend fun setPeriodStart(start: Long) {
        source.setPeriodStart(start)
    }

    override suspend fun setNickname(nickname: String) {
        source.setNickname(nickname)
    }

    override suspend fun setProfile(profile: RemoteUserEntity) {
        source.setProfile(profile)
    }

    override suspend fun setSpecialEvent(moodColor: MoodColor) {
        source.setSpecialEvent(moodColor)
    }

    override suspend fun setPeriodEnd(end: Long) {
        source.setPeriodEnd(end)
    }

    override suspend fun setPeriodLabel(label: String) {
        source.setPeriodLabel(label)
    }

    /**
     * Drops the cached "profile" entry before clearing the source. This key must match the one
     * profileEntity reads, or the cached profile would outlive the clear.
     */
    override suspend fun clear() {
        cache.clear(CacheTables("profile"))
        source.clear()
    }

    override suspend fun addPeriodItem(friend: FriendEntity) {
        source.addPeriodItem(friend)
    }
}
