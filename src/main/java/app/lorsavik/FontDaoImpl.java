/*
 * Implements FontDao with Room. The constructor builds an insertion adapter that maps each
 * TextStyleSpec onto the seven SdkFonts columns. Inserts run InsertTextStylesTask, given this DAO,
 * inside a Room transaction. Reads map each cursor row back to a TextStyleSpec.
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

import app.selvavo.TextStyleSpec;
import kotlin.coroutines.Continuation;

/**
 * Room-backed text style DAO over the SdkFonts table.
 */
public final class FontDaoImpl implements FontDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    public FontDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<TextStyleSpec>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a row that clashes with an existing one on a unique constraint
                // overwrite it instead of failing the batch.
                return "INSERT OR REPLACE INTO `SdkFonts` (`key`,`font`,`style`,`size`,`weight`,`line_height`,`letter`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TextStyleSpec entity) {
                statement.bindString(1, entity.getKey());
                statement.bindString(2, entity.getFont());
                // Placeholders are 1-based in column order; style, line height and letter may be
                // null and bind NULL, while key, font, size and weight are bound as values.
                if (entity.getStyle() == null) statement.bindNull(3); else statement.bindString(3, entity.getStyle());
                statement.bindLong(4, entity.getSize());
                statement.bindLong(5, entity.getWeight());
                if (entity.getLineHeight() == null) statement.bindNull(6); else statement.bindDouble(6, entity.getLineHeight());
                if (entity.getLetter() == null) statement.bindNull(7); else statement.bindDouble(7, entity.getLetter());
            }
        };
    }

    @Override
    public final Object insertTextStyles(List<TextStyleSpec> styles, Continuation<? super kotlin.Unit> continuation) {
        // The true flag has Room run the task inside a transaction rather than directly on the
        // calling thread.
        return CoroutinesRoom.execute(this.database, true, new InsertTextStylesTask(this, styles), continuation);
    }

    @Override
    public final Object getTextStyles(Continuation<? super List<TextStyleSpec>> continuation) {
        // The query takes no bind arguments; SQLite matches table names without regard to case, so
        // SDKFONTS reads the SdkFonts table.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `key`, `font`, `style`, `size`, `weight`, `line_height`, `letter` FROM SDKFONTS", 0);
        // The cancellation signal lets Room abort the running query when the coroutine is
        // cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                List<TextStyleSpec> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Indexes follow the SELECT order, 0 for key through 6 for letter; nullable
                    // columns are tested with isNull, so a missing line height comes back null,
                    // not 0.0.
                    result.add(new TextStyleSpec(cursor.getString(0), cursor.getString(1),
                            cursor.isNull(2) ? null : cursor.getString(2), cursor.getInt(3), cursor.getInt(4),
                            cursor.isNull(5) ? null : cursor.getFloat(5), cursor.isNull(6) ? null : cursor.getFloat(6)));
                }
                return result;
            } finally {
                // Runs even when mapping throws, so the cursor closes and the query returns to
                // Room's pool.
                cursor.close();
                query.release();
            }
        }, continuation);
    }
}
