package colors.store;

import androidx.room.RoomDatabase;

import colors.entity.ColorEntry;

import k8.b_2;

import p8.f_2;

/**
 * Binds ColorEntry rows into SdkLightColor. A repeated key replaces the earlier row instead of
 * failing.
 */
public final class LightColorInsertAdapter extends b_2 {
    public LightColorInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `SdkLightColor` (`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final void d(f_2 statement, Object entity) {
        // Null fields are bound as SQL NULL, because binding a null string is not allowed.
        ColorEntry colorEntry = (ColorEntry) entity;
        String key = colorEntry.key;
        if (key == null) {
            statement.F0(1);
        } else {
            statement.t(1, key);
        }
        String value = colorEntry.value;
        if (value == null) {
            statement.F0(2);
        } else {
            statement.t(2, value);
        }
    }
}
