/*
 * Looks up ChatFirstExperience rows by chatId and saves them through ChatFirstExperienceInserter.
 * load binds the id, runs a SELECT through CoroutinesRoom and maps the first row, if there is one,
 * to a ChatFirstExperience. save wraps a single insert in a database transaction. The RoomDatabase
 * given to the constructor is shared by both methods and by the inserter.
 */
package app.chat.db;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Reads and writes ChatFirstExperience rows keyed by chatId; both methods hand their work and the
 * caller's continuation to CoroutinesRoom.
 */
public final class ChatFirstExperienceDaoImpl implements ChatFirstExperienceStore {
    public final RoomDatabase database;
    public final ChatFirstExperienceInserter inserter;

    public ChatFirstExperienceDaoImpl(RoomDatabase database) {
        this.database = database;
        // The inserter is built on the same database, so the insert in save runs inside the
        // transaction that save begins on it.
        this.inserter = new ChatFirstExperienceInserter(database);
    }

    @Override
    public final Object load(String chatId, kotlin.coroutines.Continuation<? super ChatFirstExperience> continuation) {
        // The query comes from Room's shared RoomSQLiteQuery pool with one bind slot. The finally
        // block in call releases it back to the pool, so it must not be used after the cursor has
        // been read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatFirstExperience WHERE chatId=?", 1);
        // A null id is bound as SQL NULL. Because chatId=NULL is never true in SQL, such a lookup
        // matches no row and load yields null.
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        CancellationSignal signal = new CancellationSignal();
        // false means Room does not wrap this read in a transaction. The Object return value and
        // the Continuation argument follow the Kotlin suspend calling convention.
        return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = ChatFirstExperienceDaoImpl.this.database.query(query);
                Object result;
                try {
                    // Throws IllegalArgumentException if the result set has no chatId column.
                    int chatIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
                    boolean moveToFirst = cursor.moveToFirst();
                    String id = null;
                    result = null;
                    // Only the first row is mapped, and with no row the result stays null. A NULL
                    // chatId column still produces a ChatFirstExperience, with a null id.
                    if (moveToFirst) {
                        if (!cursor.isNull(chatIdIndex)) {
                            id = cursor.getString(chatIdIndex);
                            result = id;
                        }
                        result = new ChatFirstExperience(id);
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
    public final Object save(ChatFirstExperience chatFirstExperience, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // true makes Room run the callable as a write, but commit is decided by the explicit begin
        // and end calls below.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                ChatFirstExperienceDaoImpl.this.database.beginTransaction();
                try {
                    ChatFirstExperienceDaoImpl.this.inserter.insert(chatFirstExperience);
                    // Marking success before endTransaction is what commits the insert. If insert
                    // throws, this line is skipped and endTransaction rolls the insert back.
                    ChatFirstExperienceDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    ChatFirstExperienceDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
