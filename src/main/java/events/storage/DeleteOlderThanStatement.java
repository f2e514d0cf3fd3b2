/*
 * Supplies the shared SQL that removes events whose age, taken against one bound reference time,
 * exceeds another bound value.
 */
package events.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOlderThanStatement extends SharedSQLiteStatement {
  @Override
  public String b() {
    return "DELETE FROM events WHERE ? < ? - timestamp";
  }

    public DeleteOlderThanStatement(RoomDatabase database) {
    super(database);
  }
}
