package app.lorsavik;

import androidx.room.RoomDatabase;

import p8.f_2;

import model.SdkLightColor;

public final class LightColorInsertionAdapter extends k8.b_2 {
    public LightColorInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override // k8.b_2
    public final String b() {
        // REPLACE makes a row with an existing key overwrite the old one instead of failing.
        return "INSERT OR REPLACE INTO `SdkLightColor` (`key`,`value`) VALUES (?,?)";
    }

    @Override // k8.b_2
    public final void d(f_2 statement, Object o) {
        SdkLightColor entity = (SdkLightColor) o;
        String str = entity.key;
        // Null fields are bound as SQL NULL; bind indexes are 1-based to match the column order
        // key, value.
        if (str == null) {
            statement.F0(1);
        } else {
            statement.t(1, str);
        }
        String str2 = entity.value;
        if (str2 == null) {
            statement.F0(2);
        } else {
            statement.t(2, str2);
        }
    }
}
