/*
 * Stores a mood string per userId in the FriendsMoodHistory table. load binds the userId, queries
 * through CoroutinesRoom without a transaction and maps the first row into a FriendsMoodHistory,
 * or null when none matches. save takes an array and inserts every element through
 * FriendsMoodHistoryInserter inside one explicit transaction, so the batch commits or rolls back
 * together.
 */
package app.chat.db;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class FriendsMoodHistoryDaoImpl implements FriendsMoodHistoryStore {
    public final RoomDatabase database;
    public final FriendsMoodHistoryInserter inserter;

    public FriendsMoodHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.inserter = new FriendsMoodHistoryInserter(database);
    }

    @Override
    public final Object load(String userId, kotlin.coroutines.Continuation<? super FriendsMoodHistory> continuation) {
        // The pooled query has one bind slot and goes back to the pool in the finally block of
        // call.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FriendsMoodHistory WHERE userId=?", 1);
        // A null userId is bound as SQL NULL. userId=NULL matches nothing in SQL, so load then
        // yields null.
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = FriendsMoodHistoryDaoImpl.this.database.query(query);
                Object result;
                try {
                    int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int moodIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mood");
                    boolean moveToFirst = cursor.moveToFirst();
                    String mood = null;
                    result = null;
                    if (moveToFirst) {
                        // Either column may be NULL. Each one maps to a null field instead of an
                        // error, so a row can produce a FriendsMoodHistory with a null id, a null
                        // mood or both.
                        String id = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        if (!cursor.isNull(moodIndex)) {
                            mood = cursor.getString(moodIndex);
                            result = mood;
                        }
                        result = new FriendsMoodHistory(id, mood);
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
    public final Object save(FriendsMoodHistory[] friendsMoodHistories, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                FriendsMoodHistoryDaoImpl.this.database.beginTransaction();
                try {
                    // The adapter reuses one prepared statement for every element. An exception
                    // part-way through skips setTransactionSuccessful, so rows already inserted in
                    // this call are rolled back.
                    FriendsMoodHistoryDaoImpl.this.inserter.insert(friendsMoodHistories);
                    FriendsMoodHistoryDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    FriendsMoodHistoryDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
