/*
 * A reusable statement that empties the logs table. LogDaoImpl acquires it and releases it around
 * each deleteAll.
 */
package app.logs;

import androidx.room.RoomDatabase;

public final class DeleteAll extends
        androidx.room.SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM logs";
    }

    public DeleteAll(RoomDatabase db) {
        super(db);
    }

}
