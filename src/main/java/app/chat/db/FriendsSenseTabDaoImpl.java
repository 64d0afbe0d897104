/*
 * Keeps one tab string per userId in the FriendsSenseTab table. load binds the userId, runs a
 * SELECT through CoroutinesRoom and turns the first row into a FriendsSenseTab, or returns null
 * when none matches. save writes an array of entries through FriendsSenseTabInserter inside a
 * single explicit transaction on the shared RoomDatabase.
 */
package app.chat.db;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class FriendsSenseTabDaoImpl implements FriendsSenseTabStore {
    public final RoomDatabase database;
    public final FriendsSenseTabInserter inserter;

    public FriendsSenseTabDaoImpl(RoomDatabase database) {
        this.database = database;
        this.inserter = new FriendsSenseTabInserter(database);
    }

    @Override
    public final Object load(String userId, kotlin.coroutines.Continuation<? super FriendsSenseTab> continuation) {
        // One bind slot is used, and the query is returned to Room's pool in the finally block of
        // call.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FriendsSenseTab WHERE userId=?", 1);
        // A null userId is bound as SQL NULL, which compares equal to no row, so the result is
        // null.
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = FriendsSenseTabDaoImpl.this.database.query(query);
                Object result;
                try {
                    // Columns are looked up by name. If either is absent, getColumnIndexOrThrow
                    // throws IllegalArgumentException and the cursor and query are still released.
                    int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int tabIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tab");
                    boolean moveToFirst = cursor.moveToFirst();
                    String tab = null;
                    result = null;
                    if (moveToFirst) {
                        // NULL in either column becomes a null field on the returned
                        // FriendsSenseTab, not an exception.
                        String id = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        if (!cursor.isNull(tabIndex)) {
                            tab = cursor.getString(tabIndex);
                            result = tab;
                        }
                        result = new FriendsSenseTab(id, tab);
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
    public final Object save(FriendsSenseTab[] friendsSenseTabs, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                FriendsSenseTabDaoImpl.this.database.beginTransaction();
                try {
                    // All elements go through one prepared statement. A failure on any element
                    // leaves the transaction unmarked, so endTransaction rolls back the whole
                    // batch.
                    FriendsSenseTabDaoImpl.this.inserter.insert(friendsSenseTabs);
                    FriendsSenseTabDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    FriendsSenseTabDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
