package app.chat.db;

import app.util.p_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import x4.w_2;
import x4.y_2;

/**
 * Reads and writes ChatLevel rows keyed by chatId, with the same shape as the other DAOs in this
 * package.
 */
public final class ChatLevelDaoImpl implements ChatLevelDao {
    public final w_2 database;
    public final ChatLevelInserter inserter;

    public ChatLevelDaoImpl(w_2 database) {
        this.database = database;
        this.inserter = new ChatLevelInserter(database);
    }

    @Override
    public final Object load(String chatId, yl.d_2<? super ChatLevel> continuation) {
        y_2 query = y_2.e("SELECT * FROM ChatLevel WHERE chatId=?", 1);
        if (chatId == null) {
            query.f0(1);
        } else {
            query.m(1, chatId);
        }
        CancellationSignal signal = new CancellationSignal();
        return p_2.u(this.database, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = ChatLevelDaoImpl.this.database.n(query);
                Object result;
                try {
                    int chatIdIndex = z4.b_2.a(cursor, "chatId");
                    int levelIndex = z4.b_2.a(cursor, "level");
                    // Only the first row counts. No row gives null; otherwise the level is read
                    // with getInt and the id may be null.
                    boolean moveToFirst = cursor.moveToFirst();
                    String id = null;
                    result = null;
                    if (moveToFirst) {
                        if (!cursor.isNull(chatIdIndex)) {
                            id = cursor.getString(chatIdIndex);
                            result = id;
                        }
                        int level = cursor.getInt(levelIndex);
                        result = new ChatLevel(id, level);
                    }
                } finally {
                    // Runs even if reading throws, so cursor and query are released on every path.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public final Object save(ChatLevel chatLevel, yl.d_2<? super ul.k_2> continuation) {
        return p_2.v(this.database, new Callable() {
            @Override
            public final Object call() {
                // o() runs only after f returns normally; k() always runs, whether or not f threw.
                ChatLevelDaoImpl.this.database.c();
                try {
                    ChatLevelDaoImpl.this.inserter.f(chatLevel);
                    ChatLevelDaoImpl.this.database.o();
                    return ul.k_2.a;
                } finally {
                    ChatLevelDaoImpl.this.database.k();
                }
            }
        }, continuation);
    }
}
