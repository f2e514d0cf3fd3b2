package colors.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import sdk.theme.SdkFonts;

public final class FontDaoImpl implements FontDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SdkFonts> insertAdapter;

    public FontDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SdkFonts>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `SdkFonts` (`key`,`font`,`style`,`size`,`weight`,`line_height`,`letter`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SdkFonts entity) {
                statement.bindString(1, entity.getKey());
                statement.bindString(2, entity.getFont());
                if (entity.getStyle() == null) statement.bindNull(3); else statement.bindString(3, entity.getStyle());
                statement.bindLong(4, entity.getSize());
                statement.bindLong(5, entity.getWeight());
                if (entity.getLineHeight() == null) statement.bindNull(6); else statement.bindDouble(6, entity.getLineHeight());
                if (entity.getLetter() == null) statement.bindNull(7); else statement.bindDouble(7, entity.getLetter());
            }
        };
    }
}
