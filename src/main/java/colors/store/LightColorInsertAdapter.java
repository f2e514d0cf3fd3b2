/*
 * Binds each ColorEntry into the SdkLightColor insert statement that Room's EntityInsertionAdapter
 * prepares and runs once per entity.
 */
package colors.store;

import androidx.room.RoomDatabase;

import colors.entity.ColorEntry;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LightColorInsertAdapter extends EntityInsertionAdapter {
    public LightColorInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts on a constraint replaces the old one. The table
        // name matches SDKLIGHTCOLOR in the DAO's read, since SQLite ignores case in table names.
        return "INSERT OR REPLACE INTO `SdkLightColor` (`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ColorEntry colorEntry = (ColorEntry) entity;
        String key = colorEntry.key;
        // Parameter 1 is key and parameter 2 is value, as in the column list, and null fields bind
        // SQL NULL.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        String value = colorEntry.value;
        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value);
        }
    }
}
