package app.cysanor;

import androidx.room.RoomDatabase;

import entity.DarkColor;

public final class DarkColorInsertAdapter extends k8.b_2 {
  public DarkColorInsertAdapter(RoomDatabase __db) {
    super(__db);
  }
  @Override
  public String b() {
    // With INSERT OR REPLACE, a row that breaks a unique constraint replaces the existing row
    // instead of failing.
    return "INSERT OR REPLACE INTO `SdkDarkColor` (`key`,`value`) VALUES (?,?)";
  }

  /**
   * Binds one item. Positions 1 and 2 follow the column order in b(), and a null value takes its
   * own branch.
   */
  @Override
  public void d(p8.f_2 statement, Object item) {
    DarkColor entity = (DarkColor) item;
    if (entity.key == null) {
      statement.F0(1);
    } else {
      statement.t(1, entity.key);
    }
    if (entity.value == null) {
      statement.F0(2);
    } else {
      statement.t(2, entity.value);
    }
  }
}
