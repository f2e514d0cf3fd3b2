/*
 * Implements the colour DAO on top of one RoomDatabase. Two suspend writes hand a batch to the
 * matching insertion adapter inside a transaction, and two suspend reads return every row of the
 * light or the dark table. Each method wraps its work in a Callable and passes it to
 * CoroutinesRoom.execute, which runs the work off the caller and resumes the continuation with the
 * result. The adapters are built once in the constructor, and the task classes reach them through
 * the public fields.
 */
package app.lorsavik;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import app.selvavo.SdkDarkColor;
import app.selvavo.SdkLightColor;

public final class LorsaVikDaoImpl implements LorsaVikDao {

    public final RoomDatabase database;
    public final LightColorInsertionAdapter lightColorAdapter;
    public final DarkColorInsertionAdapter darkColorAdapter;

    public LorsaVikDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Both adapters share this database, so the tasks' transactions cover the adapters'
        // inserts.
        this.lightColorAdapter = new LightColorInsertionAdapter(__db);
        this.darkColorAdapter = new DarkColorInsertionAdapter(__db);
    }

    @Override
    public final Object insertLightColors(List<SdkLightColor> arrayList, Continuation<? super kotlin.Unit> continuation) {
        InsertLightColorsTask task = new InsertLightColorsTask(this, arrayList);
        // Passing true marks the work as transactional, so Room runs it on its transaction
        // dispatcher. The task still opens and ends the transaction itself.
        return androidx.room.CoroutinesRoom.execute(this.database, true, task, continuation);
    }

    @Override
    public final Object insertDarkColors(List<SdkDarkColor> arrayList, Continuation<? super kotlin.Unit> continuation) {
        InsertDarkColorsTask task = new InsertDarkColorsTask(this, arrayList);
        return androidx.room.CoroutinesRoom.execute(this.database, true, task, continuation);
    }

    @Override
    public final Object getLightColors(Continuation<? super List<SdkLightColor>> continuation) {
        // The query takes zero bind arguments. The object comes from Room's shared pool, so the
        // callable's finally block must release it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `key`, value FROM SDKLIGHTCOLOR", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // Passing false means a plain read, so no transaction is opened around it.
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<SdkLightColor>>() {

            @Override // java.util.concurrent.Callable
            public List<SdkLightColor> call() throws Exception {
                // With maybeCopy set to false, the callable reads the live cursor directly instead
                // of a copy held in memory.
                Cursor cursor = androidx.room.util.DBUtil.query(LorsaVikDaoImpl.this.database, query, false, null);
                try {
                    // The list is presized to the row count; an empty table yields an empty list,
                    // not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String str = null;
                        // Column 0 is key and column 1 is value, in the SELECT's order; a SQL NULL
                        // in either column becomes a null field.
                        String string = cursor.isNull(0) ? null : cursor.getString(0);
                        if (!cursor.isNull(1)) {
                            str = cursor.getString(1);
                        }
                        arrayList.add(new SdkLightColor(string, str));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the pooled query is released, and both happen
                    // even if reading throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getDarkColors(Continuation<? super List<SdkDarkColor>> continuation) {
        // This follows the same steps as getLightColors but reads the dark table. There is no
        // ORDER BY, so rows come back in whatever order SQLite returns them.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `key`, value FROM SDKDARKCOLOR", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<SdkDarkColor>>() {

            @Override // java.util.concurrent.Callable
            public List<SdkDarkColor> call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(LorsaVikDaoImpl.this.database, query, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String str = null;
                        String string = cursor.isNull(0) ? null : cursor.getString(0);
                        if (!cursor.isNull(1)) {
                            str = cursor.getString(1);
                        }
                        // Each row becomes a new entity even when key and value are both null.
                        arrayList.add(new SdkDarkColor(string, str));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
