/*
 * Implements TextDao on Room. insertStrings hands an InsertStringsTask with this dao and the list
 * to CoroutinesRoom.execute, and getStrings runs a cursor query and maps each row to an
 * SdkStrings. Both work on the one database, and the insertion adapter built in the constructor
 * writes with INSERT OR REPLACE.
 */
package app.lorsavik;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.selvavo.SdkStrings;
import kotlin.coroutines.Continuation;

/**
 * Room-backed string DAO over the SdkStrings table.
 */
public final class TextDaoImpl implements TextDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    public TextDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SdkStrings>(__db) {
            @Override
            protected String createQuery() {
                // When a row conflicts with a stored one on a unique constraint, the stored row is
                // replaced instead of the insert failing.
                return "INSERT OR REPLACE INTO `SdkStrings` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SdkStrings entity) {
                statement.bindString(1, entity.getKey());
                // Indices 1 and 2 match the two placeholders in the column order key, value.
                statement.bindString(2, entity.getValue());
            }
        };
    }

    @Override
    public final Object insertStrings(List<SdkStrings> strings, Continuation<? super kotlin.Unit> continuation) {
        // true runs the task inside a transaction; the Continuation parameter is how the Kotlin
        // suspend function appears from Java.
        return CoroutinesRoom.execute(this.database, true, new InsertStringsTask(this, strings), continuation);
    }

    @Override
    public final Object getStrings(Continuation<? super List<SdkStrings>> continuation) {
        // SQLite table names ignore case, so SDKSTRINGS reads the SdkStrings table; zero bind
        // arguments. The pooled query object must be released, which the finally block does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `key`, value FROM SDKSTRINGS", 0);
        // false means a plain read outside a transaction.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), () -> {
            // false asks Room not to copy the cursor into memory first.
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // Sized from the row count; an empty table gives an empty list, never null.
                List<SdkStrings> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Column 0 is key and column 1 is value, in the SELECT's order.
                    result.add(new SdkStrings(cursor.getString(0), cursor.getString(1)));
                }
                return result;
            } finally {
                // Runs even if building a row throws, so the cursor is closed and the query
                // returned to the pool.
                cursor.close();
                query.release();
            }
        }, continuation);
    }
}
