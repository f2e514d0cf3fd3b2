/*
 * Supplies SQL that deletes one event row by id, and binds the given Event's id to its only
 * placeholder; EventDaoImpl.delete reuses it for each entity.
 */
package events.storage;

import androidx.room.RoomDatabase;

import k8.b_2;
import p8.f_2;

public final class EventDeleteAdapter extends b_2 {
  @Override
  public String b() {
    return "DELETE FROM `events` WHERE `id` = ?";
  }

  @Override
  public void d(final f_2 statement, final Object _entity) {
    Event entity = (Event) _entity;
    statement.X(1, entity.id);
  }

    public EventDeleteAdapter(RoomDatabase database) {
    super(database);
  }
}
