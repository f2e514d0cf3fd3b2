package colors.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import sdk.theme.SdkStrings;

public final class ColorDaoImpl2 implements ColorDao2 {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SdkStrings> insertAdapter;

    public ColorDaoImpl2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SdkStrings>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `SdkStrings` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SdkStrings entity) {
                statement.bindString(1, entity.getKey());
                statement.bindString(2, entity.getValue());
            }
        };
    }
}
