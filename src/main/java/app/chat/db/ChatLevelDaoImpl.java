/*
 * Reads and writes ChatLevel rows, each a chatId paired with an integer level. load binds the id,
 * queries off the caller's coroutine through CoroutinesRoom and maps at most one row into a
 * ChatLevel. save runs ChatLevelInserter inside an explicit transaction on the same RoomDatabase
 * the constructor stores.
 */
package app.chat.db;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class ChatLevelDaoImpl implements ChatLevelStore {
    public final RoomDatabase database;
    public final ChatLevelInserter inserter;

    public ChatLevelDaoImpl(RoomDatabase database) {
        this.database = database;
        this.inserter = new ChatLevelInserter(database);
    }

    @Override
    public final Object load(String chatId, kotlin.coroutines.Continuation<? super ChatLevel> continuation) {
        // One bind slot is used, and the pooled query is released in the finally block of call
        // once the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatLevel WHERE chatId=?", 1);
        // A null chatId becomes SQL NULL, which no row equals, so the lookup returns null.
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = ChatLevelDaoImpl.this.database.query(query);
                Object result;
                try {
                    int chatIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
                    // Both columns are resolved by name before reading. A missing column throws
                    // IllegalArgumentException and still runs the finally block.
                    int levelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "level");
                    boolean moveToFirst = cursor.moveToFirst();
                    String id = null;
                    result = null;
                    // Only the first row is used; with none, the result stays null.
                    if (moveToFirst) {
                        if (!cursor.isNull(chatIdIndex)) {
                            id = cursor.getString(chatIdIndex);
                            result = id;
                        }
                        // getInt is read without a null check, and on an Android SQLite cursor a
                        // NULL level reads as 0.
                        int level = cursor.getInt(levelIndex);
                        result = new ChatLevel(id, level);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public final Object save(ChatLevel chatLevel, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                ChatLevelDaoImpl.this.database.beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful is skipped and endTransaction in
                    // finally discards the write.
                    ChatLevelDaoImpl.this.inserter.insert(chatLevel);
                    ChatLevelDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    ChatLevelDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
