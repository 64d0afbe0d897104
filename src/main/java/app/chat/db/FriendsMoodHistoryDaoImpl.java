package app.chat.db;

import app.util.p_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import x4.w_2;
import x4.y_2;

/**
 * Loads one FriendsMoodHistory by userId and saves any number of them in one call.
 */
public final class FriendsMoodHistoryDaoImpl implements FriendsMoodHistoryDao {
    public final w_2 database;
    public final FriendsMoodHistoryInserter inserter;

    public FriendsMoodHistoryDaoImpl(w_2 database) {
        this.database = database;
        this.inserter = new FriendsMoodHistoryInserter(database);
    }

    @Override
    public final Object load(String userId, yl.d_2<? super FriendsMoodHistory> continuation) {
        y_2 query = y_2.e("SELECT * FROM FriendsMoodHistory WHERE userId=?", 1);
        if (userId == null) {
            query.f0(1);
        } else {
            query.m(1, userId);
        }
        CancellationSignal signal = new CancellationSignal();
        return p_2.u(this.database, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = FriendsMoodHistoryDaoImpl.this.database.n(query);
                Object result;
                try {
                    int userIdIndex = z4.b_2.a(cursor, "userId");
                    int moodIndex = z4.b_2.a(cursor, "mood");
                    boolean moveToFirst = cursor.moveToFirst();
                    String mood = null;
                    result = null;
                    // No matching row gives null. A found row always yields an object, even when
                    // userId or mood is null in the table.
                    if (moveToFirst) {
                        String id = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        if (!cursor.isNull(moodIndex)) {
                            mood = cursor.getString(moodIndex);
                            result = mood;
                        }
                        result = new FriendsMoodHistory(id, mood);
                    }
                } finally {
                    // Released in finally so a failed read still closes the cursor and frees the
                    // query.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public final Object save(FriendsMoodHistory[] friendsMoodHistories, yl.d_2<? super ul.k_2> continuation) {
        return p_2.v(this.database, new Callable() {
            @Override
            public final Object call() {
                // The whole array goes through a single g call; o() is reached only if g returns
                // without throwing, and k() always runs.
                FriendsMoodHistoryDaoImpl.this.database.c();
                try {
                    FriendsMoodHistoryDaoImpl.this.inserter.g(friendsMoodHistories);
                    FriendsMoodHistoryDaoImpl.this.database.o();
                    return ul.k_2.a;
                } finally {
                    FriendsMoodHistoryDaoImpl.this.database.k();
                }
            }
        }, continuation);
    }
}
