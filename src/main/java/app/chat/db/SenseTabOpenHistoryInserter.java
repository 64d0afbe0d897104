/*
 * Binds one SenseTabOpenHistory to the single placeholder of the INSERT OR REPLACE statement from
 * createQuery. A row clashing on a unique or primary key is replaced instead of raising an error,
 * and a null tab is written as SQL NULL.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

public final class SenseTabOpenHistoryInserter extends androidx.room.EntityInsertionAdapter {
    @Override // EntityInsertionAdapter
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        String tab = ((SenseTabOpenHistory) obj).getTab();
        if (tab == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tab);
        }
    }

    public SenseTabOpenHistoryInserter(RoomDatabase database) {
        super(database);
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `SenseTabOpenHistory` (`tab`) VALUES (?)";
    }
}
