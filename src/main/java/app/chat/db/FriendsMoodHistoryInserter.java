/*
 * Binds one FriendsMoodHistory to the two-placeholder INSERT OR REPLACE statement from
 * createQuery. EntityInsertionAdapter calls bind once per entity, so in an array insert each
 * element overwrites the previous bindings before execution.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

public final class FriendsMoodHistoryInserter extends androidx.room.EntityInsertionAdapter {
    @Override // EntityInsertionAdapter
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        FriendsMoodHistory friendsMoodHistory = (FriendsMoodHistory) obj;
        String userId = friendsMoodHistory.getUserId();
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        String mood = friendsMoodHistory.getMood();
        // mood is nullable like userId, and a null value is written as SQL NULL at index 2.
        if (mood == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, mood);
        }
    }

    public FriendsMoodHistoryInserter(RoomDatabase database) {
        super(database);
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `FriendsMoodHistory` (`userId`,`mood`) VALUES (?,?)";
    }
}
