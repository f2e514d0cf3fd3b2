/*
 * Binds each ColorItem into the SdkDarkColor insert statement that Room's EntityInsertionAdapter
 * prepares and runs once per entity.
 */
package colors.store;

import androidx.room.RoomDatabase;

import colors.entity.ColorItem;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DarkColorInsertAdapter extends EntityInsertionAdapter {
    public DarkColorInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a conflicting row is overwritten instead of aborting the batch. SQLite
        // matches table names case-insensitively, so this is the SDKDARKCOLOR table the DAO reads.
        return "INSERT OR REPLACE INTO `SdkDarkColor` (`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ColorItem colorItem = (ColorItem) entity;
        String key = colorItem.key;
        // Bind indices are 1-based and follow the column list, and a null field is bound as SQL
        // NULL.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        String value = colorItem.value;
        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value);
        }
    }
}
