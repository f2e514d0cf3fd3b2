/*
 * Writes a list of rows through the FontDaoImpl's insertion adapter as one Room transaction,
 * packaged as a Callable. The dao's database and adapter are read only when call runs, so the task
 * holds just the dao and the list, and its result is Kotlin's Unit.INSTANCE since there is nothing
 * else to return.
 */
package app.lorsavik;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertTextStylesTask implements Callable {
    public final List colors;
    public final FontDaoImpl dao;

    public InsertTextStylesTask(FontDaoImpl fontDaoImpl, List list) {
        this.dao = fontDaoImpl;
        this.colors = list;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        // Every row in the list is written in a single transaction.
        roomDatabase.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.colors);
            // Skipped when insertion throws, so ending the transaction discards the partial write.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
