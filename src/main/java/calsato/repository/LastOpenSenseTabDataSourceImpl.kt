package calsato.repository

import app.chat.db.FriendsSenseTabStore

/**
 * Datasource for the last opened sense tab of each friend, backed by FriendsSenseTabStore.
 */
class LastOpenSenseTabDataSourceImpl(val dataSource: FriendsSenseTabStore) : LastOpenSenseTabDataSource {
    /**
     * Returns null when the store has no entry for this user.
     */
    override suspend fun getLastOpenForFriend(userId: String): String? {
        return dataSource.load(userId)?.tab
    }
}
