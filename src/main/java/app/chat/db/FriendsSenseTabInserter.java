/*
 * Binds one FriendsSenseTab to the two-placeholder INSERT OR REPLACE statement from createQuery:
 * userId at 1 and tab at 2. A row clashing on a unique or primary key is replaced instead of
 * raising an error.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

public final class FriendsSenseTabInserter extends androidx.room.EntityInsertionAdapter {
    @Override // EntityInsertionAdapter
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        FriendsSenseTab friendsSenseTab = (FriendsSenseTab) obj;
        String userId = friendsSenseTab.getUserId();
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        String tab = friendsSenseTab.getTab();
        // A null tab is stored as SQL NULL, the same way a null userId is.
        if (tab == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, tab);
        }
    }

    public FriendsSenseTabInserter(RoomDatabase database) {
        super(database);
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `FriendsSenseTab` (`userId`,`tab`) VALUES (?,?)";
    }
}
