/*
 * Binds one ChatFirstExperience to the single-placeholder statement that EntityInsertionAdapter
 * prepares from createQuery. The adapter's insert calls bind and then executes the statement, so a
 * row clashing on a unique or primary key is replaced instead of raising an error.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

public final class ChatFirstExperienceInserter extends androidx.room.EntityInsertionAdapter {
    @Override // EntityInsertionAdapter
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        String chatId = ((ChatFirstExperience) obj).getChatId();
        // Placeholder 1 is the only one, and a null id is written as SQL NULL.
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
    }

    public ChatFirstExperienceInserter(RoomDatabase database) {
        super(database);
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ChatFirstExperience` (`chatId`) VALUES (?)";
    }
}
