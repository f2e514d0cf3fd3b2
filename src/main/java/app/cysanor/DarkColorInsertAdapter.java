/*
 * Writes SdkDarkColor rows through Room, replacing any row that conflicts; StringsDaoImpl owns one
 * instance and InsertDarkColorsCallable calls its inserts inside a transaction.
 */
package app.cysanor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import sdk.theme.SdkDarkColor;

public final class DarkColorInsertAdapter extends EntityInsertionAdapter {
  public DarkColorInsertAdapter(RoomDatabase __db) {
    super(__db);
  }
  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `SdkDarkColor` (`key`,`value`) VALUES (?,?)";
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
    SdkDarkColor entity = (SdkDarkColor) item;
    // Placeholder indexes are 1-based, and Android's bindString rejects null, so a null key or
    // value is bound with bindNull instead.
    if (entity.getKey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getKey());
    }
    if (entity.getValue() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getValue());
    }
  }
}
