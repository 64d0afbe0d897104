/*
 * Reads a friend's stored mood by user id and resolves it to a Mood by matching label.
 */
package app.friends3

import app.chat.db.FriendsMoodHistoryStore
import app.vibe.Mood

class DbFriendMoodHistoryDataSource(
    private val remoteSource: FriendsMoodHistoryStore
) : FriendMoodDataSource {

    override suspend fun getFriendMood(userId: String): Mood {
        val entity = remoteSource.load(userId)
        // Falls back to Mood.NONE when nothing is stored or the stored label matches no Mood.
        return Mood.values().firstOrNull { it.label == entity?.mood } ?: Mood.NONE
    }
}
