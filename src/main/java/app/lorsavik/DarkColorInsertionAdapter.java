package app.lorsavik;

import androidx.room.RoomDatabase;

import p8.f_2;

import model.SdkDarkColor;

public final class DarkColorInsertionAdapter extends k8.b_2 {
    public DarkColorInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override // k8.b_2
    public final String b() {
        // REPLACE makes a row with an existing key overwrite the old one instead of failing.
        return "INSERT OR REPLACE INTO `SdkDarkColor` (`key`,`value`) VALUES (?,?)";
    }

    @Override // k8.b_2
    public final void d(f_2 statement, Object o) {
        SdkDarkColor entity = (SdkDarkColor) o;
        String str = entity.key;
        // Null fields are bound as SQL NULL; indexes 1 and 2 follow the key, value column order.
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
