/*
 * Binds a ChatLevel to the two placeholders of the INSERT OR REPLACE statement that
 * EntityInsertionAdapter builds from createQuery. Column order in that SQL must match the bind
 * indices, chatId at 1 and level at 2.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

public final class ChatLevelInserter extends androidx.room.EntityInsertionAdapter {
    @Override // EntityInsertionAdapter
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        ChatLevel chatLevel = (ChatLevel) obj;
        String chatId = chatLevel.getChatId();
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        // level is always bound as an integer and never as NULL, unlike chatId above.
        statement.bindLong(2, chatLevel.getLevel());
    }

    public ChatLevelInserter(RoomDatabase database) {
        super(database);
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ChatLevel` (`chatId`,`level`) VALUES (?,?)";
    }
}
