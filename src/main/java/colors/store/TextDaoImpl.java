/*
 * Implements the text DAO on Room: an insertion adapter binds each key and value to an
 * insert-or-replace statement inside one transaction, and reads map each cursor row to SdkStrings.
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

import sdk.theme.SdkStrings;

public final class TextDaoImpl implements TextDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SdkStrings> insertAdapter;

    public TextDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SdkStrings>(database) {
            @Override
            protected String createQuery() {
                // A conflicting row is replaced rather than failing the insert.
                return "INSERT OR REPLACE INTO `SdkStrings` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SdkStrings entity) {
                // Key and value are bound with no null check.
                statement.bindString(1, entity.getKey());
                statement.bindString(2, entity.getValue());
            }
        };
    }

    @Override
    public final Object insertTexts(List<SdkStrings> texts, Continuation<? super Unit> continuation) {
        // A write on Room's transaction executor; the transaction makes the whole list all or
        // nothing.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(texts);
                // Without this mark, endTransaction rolls back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public final Object getTexts(Continuation<? super List<SdkStrings>> continuation) {
        // A pooled query with no bind arguments, released in the finally below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `key`, value FROM SdkStrings", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // Sized by the row count; an empty table gives an empty list.
                List<SdkStrings> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    result.add(new SdkStrings(cursor.getString(0), cursor.getString(1)));
                }
                return result;
            } finally {
                // Runs even when mapping throws.
                cursor.close();
                query.release();
            }
        }, continuation);
    }
}
