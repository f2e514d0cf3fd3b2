/*
 * Writes SdkLightColor entities to the SdkLightColor table. Room's base adapter compiles
 * createQuery once and calls bind once for each entity. A row that conflicts on a unique
 * constraint is replaced, not rejected.
 */
package app.lorsavik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.selvavo.SdkLightColor;

public final class LightColorInsertionAdapter extends EntityInsertionAdapter {
    public LightColorInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `SdkLightColor` (`key`,`value`) VALUES (?,?)";
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object o) {
        SdkLightColor entity = (SdkLightColor) o;
        String str = entity.getKey();
        // A null key or value becomes SQL NULL through bindNull; parameter indexes start at 1,
        // matching the column order in the query.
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
