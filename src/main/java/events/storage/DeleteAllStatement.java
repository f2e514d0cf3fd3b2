/*
 * Supplies the fixed SQL that empties the events table as a shared statement bound to the given
 * database.
 */
package events.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
  @Override
  public String b() {
    return "DELETE FROM events";
  }

  public DeleteAllStatement(RoomDatabase database) {
    super(database);
  }
}
