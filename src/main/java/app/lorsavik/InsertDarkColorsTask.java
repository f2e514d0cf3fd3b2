/*
 * Inserts a batch of dark colours in one transaction, through the DAO's dark adapter; the DAO's
 * suspend insert runs this as a Callable.
 */
package app.lorsavik;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertDarkColorsTask implements Callable {
    public final List colors;
    public final LorsaVikDaoImpl dao;

    public InsertDarkColorsTask(LorsaVikDaoImpl dao, List list) {
        this.dao = dao;
        this.colors = list;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            this.dao.darkColorAdapter.insert(this.colors);
            // This is reached only after every row has been inserted. An exception skips it, so
            // endTransaction rolls back the whole batch.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
