/*
 * Records the tab values held in SenseTabOpenHistory. getAll reads every row into a list, and
 * insert writes one entry through SenseTabOpenHistoryInserter inside an explicit transaction. Both
 * methods run their work through CoroutinesRoom on the RoomDatabase given to the constructor.
 */
package app.chat.db;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class SenseTabOpenHistoryDaoImpl implements SenseTabOpenHistoryStore {
    public final RoomDatabase database;
    public final SenseTabOpenHistoryInserter inserter;

    public SenseTabOpenHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.inserter = new SenseTabOpenHistoryInserter(database);
    }

    @Override
    public final Object getAll(kotlin.coroutines.Continuation<? super List<SenseTabOpenHistory>> continuation) {
        // The query takes no bind arguments and selects only the tab column, which is why call
        // reads it by position 0 instead of resolving its index by name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `SenseTabOpenHistory`.`tab` AS `tab` FROM SenseTabOpenHistory", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = SenseTabOpenHistoryDaoImpl.this.database.query(query);
                ArrayList list;
                try {
                    // The list is presized from the row count, and an empty table yields an empty
                    // list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL tab becomes a SenseTabOpenHistory with a null tab, so each row
                        // adds exactly one element.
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
    public final Object insert(SenseTabOpenHistory senseTabOpenHistory, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                SenseTabOpenHistoryDaoImpl.this.database.beginTransaction();
                try {
                    // If this throws, setTransactionSuccessful is skipped and endTransaction
                    // undoes the write.
                    SenseTabOpenHistoryDaoImpl.this.inserter.insert(senseTabOpenHistory);
                    SenseTabOpenHistoryDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    SenseTabOpenHistoryDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
