/*
 * Writes a list through FontDaoImpl's insertAdapter inside one database transaction and returns
 * Unit when done.
 */
package colors.store;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ColorBatchSaveCallable implements Callable {
    public final FontDaoImpl dao;
    public final List colors;

    public ColorBatchSaveCallable(FontDaoImpl dao, ArrayList arrayList) {
        this.dao = dao;
        this.colors = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        FontDaoImpl dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.insertAdapter.insert(this.colors);
            // The transaction is marked successful only after insert returns. If insert throws,
            // endTransaction ends it unmarked and the whole batch is rolled back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
