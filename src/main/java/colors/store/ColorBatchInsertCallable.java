package colors.store;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import tw.q_2;

/**
 * Inserts the list through ColorDaoImpl2's adapter in a single transaction. The transaction is
 * always ended in finally.
 */
public final class ColorBatchInsertCallable implements Callable {
    public final ColorDaoImpl2 dao;
    public final List colors;

    public ColorBatchInsertCallable(ColorDaoImpl2 dao, List list) {
        this.dao = dao;
        this.colors = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ColorDaoImpl2 dao = this.dao;
        RoomDatabase database = dao.database;
        database.c();
        try {
            dao.insertAdapter.f(this.colors);
            // Without this success marker, ending the transaction would discard the inserted rows.
            database.n();
            return q_2.a;
        } finally {
            database.j();
        }
    }
}
