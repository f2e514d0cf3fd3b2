/*
 * Inserts a batch of light colours in a single database transaction; the DAO's suspend insert
 * method runs it as a Callable.
 */
package app.lorsavik;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertLightColorsTask implements Callable {
    public final List colors;
    public final LorsaVikDaoImpl dao;

    public InsertLightColorsTask(LorsaVikDaoImpl dao, List list) {
        this.dao = dao;
        this.colors = list;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            // Each list element is bound and run as one INSERT OR REPLACE within this transaction.
            this.dao.lightColorAdapter.insert(this.colors);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs on success and on failure; without the earlier success mark it rolls back every
            // row inserted so far.
            roomDatabase.endTransaction();
        }
    }
}
