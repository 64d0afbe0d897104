/*
 * Converts a friend's last opened sense tab between its stored name and a tab position, saving it
 * locally and in an open history. Positions come from the pack name list, which includes dynamic
 * categories only when the remote flag is on.
 */
package calsato.repository

import app.vibe.ActionCategory
import app.vibe.ActionCategory.DynamicCategory
import app.chat.senses.AnimationSource
import app.util.DependencyHolder as FeatureFlags
import app.remoteconfig.data.FlagProvider
import kotlinx.coroutines.flow.first
import quanevio.SenseTabOpenHistoryRemoteSource
import quanevio.SenseTabOpenHistoryRemoteSourceImpl
import calsato.domain.LastOpenSenseTabRepository
import app.chat.db.FriendsSenseTab
import app.chat.db.SenseTabOpenHistory

/**
 * Tab index 0 is the custom tab; the sense packs follow from index 1.
 */
class LastOpenSenseTabRepositoryImpl(
    private val dataSource: LastOpenSenseTabDataSource,
    private val packProvider: AnimationSource,
    private val featureFlags: FeatureFlags,
    private val remoteSource: SenseTabOpenHistoryRemoteSource
) : LastOpenSenseTabRepository {
    /**
     * Null yields 1, the first pack; an unknown name gives indexOfFirst -1, coerced to 0, so also
     * 1; with packs [a, b], "b" gives 2.
     */
    override suspend fun getLastOpenForFriend(userId: String): Int {
        val lastOpenSenseName = dataSource.getLastOpenForFriend(userId)
        return when {
            lastOpenSenseName == null -> {
                1
            }
            lastOpenSenseName == "custom" -> {
                0
            }
            else -> {
                val packNames = getPackNames()
                val index = packNames.indexOfFirst { it == lastOpenSenseName }
                index.coerceIn(0, packNames.size - 1) + 1
            }
        }
    }

    override suspend fun setLastOpenForFriend(userId: String, index: Int) {
        // Inverse of the lookup: index must be 0 or within 1..pack count, since index 2 reads
        // packNames[1].
        val senseName = if (index == 0) "custom" else getPackNames()[index - 1]
        (dataSource as LastOpenSenseTabDataSourceImpl).dataSource.save(FriendsSenseTab(userId, senseName))
        (remoteSource as SenseTabOpenHistoryRemoteSourceImpl).store.insert(SenseTabOpenHistory(senseName))
    }

    override suspend fun getPackNames(): List<String> {
        // Takes only the flag's first emitted value, so the list reflects the flag at call time; a
        // changed flag shifts later pack positions.
        val isDynamicPackEnabled = (featureFlags.flagProvider as FlagProvider)
            .observeBoolean("android_dynamic_pack_enabled").first()
        return ActionCategory.categories
            .filter { isDynamicPackEnabled || it !is DynamicCategory }
            .map { it.name }
    }
}
