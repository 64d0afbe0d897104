package app.chat.db;

import app.util.p_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import x4.w_2;
import x4.y_2;

/**
 * Loads one FriendsSenseTab by userId and saves an array of them in one call.
 */
public final class FriendsSenseTabDaoImpl implements FriendsSenseTabDao {
    public final w_2 database;
    public final FriendsSenseTabInserter inserter;

    public FriendsSenseTabDaoImpl(w_2 database) {
        this.database = database;
        this.inserter = new FriendsSenseTabInserter(database);
    }

    @Override
    public final Object load(String userId, yl.d_2<? super FriendsSenseTab> continuation) {
        y_2 query = y_2.e("SELECT * FROM FriendsSenseTab WHERE userId=?", 1);
        if (userId == null) {
            query.f0(1);
        } else {
            query.m(1, userId);
        }
        CancellationSignal signal = new CancellationSignal();
        return p_2.u(this.database, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = FriendsSenseTabDaoImpl.this.database.n(query);
                Object result;
                try {
                    int userIdIndex = z4.b_2.a(cursor, "userId");
                    int tabIndex = z4.b_2.a(cursor, "tab");
                    boolean moveToFirst = cursor.moveToFirst();
                    String tab = null;
                    result = null;
                    // Missing row gives null; a present row becomes an object even if its userId
                    // or tab column is null.
                    if (moveToFirst) {
                        String id = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        if (!cursor.isNull(tabIndex)) {
                            tab = cursor.getString(tabIndex);
                            result = tab;
                        }
                        result = new FriendsSenseTab(id, tab);
                    }
                } finally {
                    // Runs on every path so the cursor is closed and the query released.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public final Object save(FriendsSenseTab[] friendsSenseTabs, yl.d_2<? super ul.k_2> continuation) {
        return p_2.v(this.database, new Callable() {
            @Override
            public final Object call() {
                // o() only follows a g that returned normally; k() runs whatever happens inside
                // the try.
                FriendsSenseTabDaoImpl.this.database.c();
                try {
                    FriendsSenseTabDaoImpl.this.inserter.g(friendsSenseTabs);
                    FriendsSenseTabDaoImpl.this.database.o();
                    return ul.k_2.a;
                } finally {
                    FriendsSenseTabDaoImpl.this.database.k();
                }
            }
        }, continuation);
    }
}
