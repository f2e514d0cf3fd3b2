/*
 * Supplies the SQL that inserts one event row and binds an Event's five fields in column order,
 * with isPriorityData stored as 1 or 0. nullif(?, 0) turns a bound id of 0 into NULL, and OR ABORT
 * makes a constraint conflict fail the statement.
 */
package events.storage;

import androidx.room.RoomDatabase;

import k8.b_2;
import p8.f_2;

public final class EventInsertAdapter extends b_2 {
  @Override
  public String b() {
    return "INSERT OR ABORT INTO `events` (`id`,`event`,`timestamp`,`isPriorityData`,`eventSizeBytes`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  @Override
  public void d(final f_2 statement, final Object _entity) {
    Event entity = (Event) _entity;
    statement.X(1, entity.id);
    statement.t(2, entity.event);
    statement.X(3, entity.timestamp);
    final int _tmp;
    _tmp = entity.isPriorityData ? 1 : 0;
    statement.X(4, (long) _tmp);
    statement.X(5, entity.eventSizeBytes);
  }

    public EventInsertAdapter(RoomDatabase database) {
    super(database);
  }
}
