/*
 * Implements the font DAO on Room: an insertion adapter binds each font to an insert-or-replace
 * statement, writes run as one transaction, and reads map every cursor row into SdkFonts.
 */
package colors.store;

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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sdk.theme.SdkFonts;

public final class FontDaoImpl implements FontDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SdkFonts> insertAdapter;

    public FontDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SdkFonts>(database) {
            @Override
            protected String createQuery() {
                // On a constraint conflict the old row is replaced instead of the insert failing.
                return "INSERT OR REPLACE INTO `SdkFonts` (`key`,`font`,`style`,`size`,`weight`,`line_height`,`letter`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SdkFonts entity) {
                // Key and font go through bindString with no null check; style, line height and
                // letter are bound as SQL NULL when they are null.
                statement.bindString(1, entity.getKey());
                statement.bindString(2, entity.getFont());
                if (entity.getStyle() == null) statement.bindNull(3); else statement.bindString(3, entity.getStyle());
                statement.bindLong(4, entity.getSize());
                statement.bindLong(5, entity.getWeight());
                if (entity.getLineHeight() == null) statement.bindNull(6); else statement.bindDouble(6, entity.getLineHeight());
                if (entity.getLetter() == null) statement.bindNull(7); else statement.bindDouble(7, entity.getLetter());
            }
        };
    }

    @Override
    public final Object insertLocalizations(List<SdkFonts> fonts, Continuation<? super Unit> continuation) {
        // true marks a write, which runs on Room's transaction executor; the explicit transaction
        // makes the list insert as one unit, so a failing row leaves none written.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(fonts);
                // Without this mark, endTransaction rolls everything back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public final Object getLocalizations(Continuation<? super List<SdkFonts>> continuation) {
        // A pooled query with no bind arguments; it must be released, which the finally below
        // does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `key`, font, style, size, weight, line_height, letter FROM SdkFonts", 0);
        // A plain read outside a transaction; the cancellation signal lets a cancelled coroutine
        // abort the query.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                List<SdkFonts> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Columns are read by position in SELECT order, from key at 0 to letter at 6;
                    // nullable ones check isNull first so that NULL stays null.
                    result.add(new SdkFonts(cursor.getString(0), cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2),
                            cursor.getInt(3), cursor.getInt(4), cursor.isNull(5) ? null : cursor.getFloat(5),
                            cursor.isNull(6) ? null : cursor.getFloat(6)));
                }
                return result;
            } finally {
                // Runs even if mapping throws, so neither the cursor nor the pooled query leaks.
                cursor.close();
                query.release();
            }
        }, continuation);
    }
}
