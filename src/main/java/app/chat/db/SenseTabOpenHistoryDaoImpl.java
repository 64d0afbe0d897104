package app.chat.db;

import app.util.p_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import x4.w_2;
import x4.y_2;

public final class SenseTabOpenHistoryDaoImpl implements SenseTabOpenHistoryDao {
    public final w_2 database;
    public final SenseTabOpenHistoryInserter inserter;

    public SenseTabOpenHistoryDaoImpl(w_2 database) {
        this.database = database;
        this.inserter = new SenseTabOpenHistoryInserter(database);
    }

    @Override
    public final Object getAll(yl.d_2<? super List<SenseTabOpenHistory>> continuation) {
        // Only tab is selected, so it is column 0. The loop reads it by position, so adding a
        // column ahead of it would shift every read.
        y_2 query = y_2.e("SELECT `SenseTabOpenHistory`.`tab` AS `tab` FROM SenseTabOpenHistory", 0);
        CancellationSignal signal = new CancellationSignal();
        return p_2.u(this.database, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = SenseTabOpenHistoryDaoImpl.this.database.n(query);
                ArrayList list;
                try {
                    // An empty table gives an empty list, never null; the capacity is only a size
                    // hint.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String tab = cursor.isNull(0) ? null : cursor.getString(0);
                        list.add(new SenseTabOpenHistory(tab));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public final Object insert(SenseTabOpenHistory senseTabOpenHistory, yl.d_2<? super ul.k_2> continuation) {
        return p_2.v(this.database, new Callable() {
            @Override
            public final Object call() {
                // o() is reached only if f returns normally; k() runs on every path.
                SenseTabOpenHistoryDaoImpl.this.database.c();
                try {
                    SenseTabOpenHistoryDaoImpl.this.inserter.f(senseTabOpenHistory);
                    SenseTabOpenHistoryDaoImpl.this.database.o();
                    return ul.k_2.a;
                } finally {
                    SenseTabOpenHistoryDaoImpl.this.database.k();
                }
            }
        }, continuation);
    }
}
