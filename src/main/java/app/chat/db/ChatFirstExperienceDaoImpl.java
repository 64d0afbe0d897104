package app.chat.db;

import app.util.p_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import x4.w_2;
import x4.y_2;

/**
 * Reads and writes ChatFirstExperience rows keyed by chatId; both methods hand their work and the
 * caller's continuation to p_2.
 */
public final class ChatFirstExperienceDaoImpl implements ChatFirstExperienceDao {
    public final w_2 database;
    public final ChatFirstExperienceInserter inserter;

    public ChatFirstExperienceDaoImpl(w_2 database) {
        this.database = database;
        this.inserter = new ChatFirstExperienceInserter(database);
    }

    @Override
    public final Object load(String chatId, yl.d_2<? super ChatFirstExperience> continuation) {
        y_2 query = y_2.e("SELECT * FROM ChatFirstExperience WHERE chatId=?", 1);
        if (chatId == null) {
            query.f0(1);
        } else {
            query.m(1, chatId);
        }
        CancellationSignal signal = new CancellationSignal();
        return p_2.u(this.database, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = ChatFirstExperienceDaoImpl.this.database.n(query);
                Object result;
                try {
                    int chatIdIndex = z4.b_2.a(cursor, "chatId");
                    // Only the first matching row is read. No row gives null; a row whose chatId
                    // column is null still gives an object with a null id.
                    boolean moveToFirst = cursor.moveToFirst();
                    String id = null;
                    result = null;
                    if (moveToFirst) {
                        if (!cursor.isNull(chatIdIndex)) {
                            id = cursor.getString(chatIdIndex);
                            result = id;
                        }
                        result = new ChatFirstExperience(id);
                    }
                } finally {
                    // Runs on every path, including a failed read, so the cursor is always closed
                    // and the query released.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public final Object save(ChatFirstExperience chatFirstExperience, yl.d_2<? super ul.k_2> continuation) {
        return p_2.v(this.database, new Callable() {
            @Override
            public final Object call() {
                // o() is reached only when f returns without throwing; k() in the finally runs
                // either way, after o() or after the exception.
                ChatFirstExperienceDaoImpl.this.database.c();
                try {
                    ChatFirstExperienceDaoImpl.this.inserter.f(chatFirstExperience);
                    ChatFirstExperienceDaoImpl.this.database.o();
                    return ul.k_2.a;
                } finally {
                    ChatFirstExperienceDaoImpl.this.database.k();
                }
            }
        }, continuation);
    }
}
