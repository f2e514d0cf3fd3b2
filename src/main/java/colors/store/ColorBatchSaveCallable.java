package colors.store;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tw.q_2;

/**
 * Inserts the list through FontDaoImpl's adapter in a single transaction, ending it in finally on
 * every path.
 */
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
