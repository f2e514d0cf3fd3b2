package colors.store;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts the list through TextDaoImpl's adapter in a single transaction. The transaction is
 * always ended in finally.
 */
public final class ColorBatchInsertCallable implements Callable {
    public final TextDaoImpl dao;
    public final List colors;

    public ColorBatchInsertCallable(TextDaoImpl dao, List list) {
        this.dao = dao;
        this.colors = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        TextDaoImpl dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.insertAdapter.insert(this.colors);
            // Without this success marker, ending the transaction would discard the inserted rows.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
