package colors.store;

import androidx.room.RoomDatabase;

import colors.entity.ColorItem;

import k8.b_2;

import p8.f_2;

/**
 * Binds ColorItem rows into SdkDarkColor. A repeated key replaces the earlier row instead of
 * failing.
 */
public final class DarkColorInsertAdapter extends b_2 {
    public DarkColorInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `SdkDarkColor` (`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final void d(f_2 statement, Object entity) {
        // Null fields are bound as SQL NULL, because binding a null string is not allowed.
        ColorItem colorItem = (ColorItem) entity;
        String key = colorItem.key;
        if (key == null) {
            statement.F0(1);
        } else {
            statement.t(1, key);
        }
        String value = colorItem.value;
        if (value == null) {
            statement.F0(2);
        } else {
            statement.t(2, value);
        }
    }
}
