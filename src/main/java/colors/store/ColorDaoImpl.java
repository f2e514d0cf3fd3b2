/*
 * Room-backed ColorDao over the SdkLightColor and SdkDarkColor tables. Each read acquires a pooled
 * query, runs it through CoroutinesRoom.execute, maps every cursor row's key and value into an
 * entity, then releases the query. Each write hands its list to a callable. That callable inserts
 * the list in one transaction through the matching insertion adapter built in the constructor.
 */
package colors.store;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import colors.entity.ColorEntry;
import colors.entity.ColorItem;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ColorDaoImpl implements ColorDao {
    public final RoomDatabase database;
    public final LightColorInsertAdapter lightInsertAdapter;
    public final DarkColorInsertAdapter darkInsertAdapter;

    /**
     * Both adapters are built once per DAO and reused. The insert callables reach them through
     * these public fields, so those fields must be set before any insert runs.
     */
    public ColorDaoImpl(RoomDatabase database) {
        this.database = database;
        lightInsertAdapter = new LightColorInsertAdapter(database);
        darkInsertAdapter = new DarkColorInsertAdapter(database);
    }

    @Override
    public final Object getLightColors(Continuation<? super List<ColorEntry>> continuation) {
        // Reads the shared query pool before a query is acquired from it
        // The query takes zero bind arguments. It is released in the finally block so that it goes
        // back to the pool even when reading throws.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `key`, value FROM SDKLIGHTCOLOR", 0);
        // The false flag marks this read as non-transactional work.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    // The list is presized from the row count, and an empty table yields an empty
                    // list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Column 0 is key and column 1 is value, matching the SELECT order. A SQL
                        // NULL in either column becomes a Java null instead of failing.
                        arrayList.add(new ColorEntry(cursor.isNull(0) ? null : cursor.getString(0), cursor.isNull(1) ? null : cursor.getString(1)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the query is released, so the pooled query is
                    // recycled only after nothing reads from it.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertLightColors(ArrayList arrayList, Continuation continuation) {
        // The true flag marks this as transactional work for Room, and the callable also opens its
        // own transaction around the batch.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new LightColorInsertCallable(this, arrayList), continuation);
    }

    @Override
    public final Object getDarkColors(Continuation<? super List<ColorItem>> continuation) {
        // Reads the shared query pool before a query is acquired from it
        // The dark variant follows the same pattern as the light read, but targets the
        // SDKDARKCOLOR table.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `key`, value FROM SDKDARKCOLOR", 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Same column mapping as the light read, but it builds ColorItem instead
                        // of ColorEntry.
                        arrayList.add(new ColorItem(cursor.isNull(0) ? null : cursor.getString(0), cursor.isNull(1) ? null : cursor.getString(1)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertDarkColors(ArrayList arrayList, Continuation continuation) {
        // Dark rows go through DarkColorInsertCallable, which uses darkInsertAdapter.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DarkColorInsertCallable(this, arrayList), continuation);
    }
}
