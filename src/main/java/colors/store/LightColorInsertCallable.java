/*
 * Runs lightInsertAdapter's batch insert for the stored list inside one transaction on the DAO's
 * database and returns Unit.
 */
package colors.store;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class LightColorInsertCallable implements Callable {
    public final ColorDaoImpl dao;
    public final List colors;

    public LightColorInsertCallable(ColorDaoImpl dao, ArrayList arrayList) {
        this.dao = dao;
        this.colors = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.lightInsertAdapter.insert(colors);
            // The success mark comes only after insert returns. An exception skips it, so the
            // finally block ends the transaction unmarked and the batch is rolled back as a whole.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
