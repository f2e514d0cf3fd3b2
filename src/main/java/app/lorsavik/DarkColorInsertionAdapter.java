/*
 * Writes SdkDarkColor entities to the SdkDarkColor table through Room's insertion adapter. The
 * base class prepares the statement from createQuery and calls bind once for each entity. A row
 * that hits a unique constraint replaces the old row.
 */
package app.lorsavik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.selvavo.SdkDarkColor;

public final class DarkColorInsertionAdapter extends EntityInsertionAdapter {
    public DarkColorInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `SdkDarkColor` (`key`,`value`) VALUES (?,?)";
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object o) {
        SdkDarkColor entity = (SdkDarkColor) o;
        String str = entity.getKey();
        // Nulls go through bindNull, not bindString; placeholders are 1-based, so key is 1 and
        // value is 2.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = entity.getValue();
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
    }
}
