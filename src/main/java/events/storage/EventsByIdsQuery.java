/*
 * Maps the rows of a SELECT * query over events into a list of Event objects, as the Callable that
 * EventDaoImpl.getEventsByIds hands to Room. The statement arrives already bound. call runs it
 * against the DAO's database and reads each row into an Event. In a finally it closes the cursor
 * and then calls d() on the statement.
 */
package events.storage;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k8.e_2;

public final class EventsByIdsQuery implements Callable {
  public final  EventDaoImpl dao;
  public final  e_2 statement;

  public EventsByIdsQuery(final EventDaoImpl dao, final e_2 _statement) {
    this.dao = dao;
    this.statement = _statement;
  }

  @Override
  public Object call() throws Exception {
    final Cursor _cursor = m8.b_2.b(dao.database,statement);
    try {
      // SELECT * fixes no column order, so each index is resolved from the cursor by column name
      // rather than hard-coded.
      final int _cursorIndexOfId = m8.a_2.a(_cursor, "id");
      final int _cursorIndexOfEvent = m8.a_2.a(_cursor, "event");
      final int _cursorIndexOfTimestamp = m8.a_2.a(_cursor, "timestamp");
      final int _cursorIndexOfIsPriorityData = m8.a_2.a(_cursor, "isPriorityData");
      final int _cursorIndexOfEventSizeBytes = m8.a_2.a(_cursor, "eventSizeBytes");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpIsPriorityData;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPriorityData);
        // isPriorityData is stored as an integer, and any non-zero value reads as true.
        _tmpIsPriorityData = _tmp != 0;
        final int _tmpEventSizeBytes;
        _tmpEventSizeBytes = _cursor.getInt(_cursorIndexOfEventSizeBytes);
        _item = new Event(_tmpId,_tmpEvent,_tmpTimestamp,_tmpIsPriorityData,_tmpEventSizeBytes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.d();
    }
  }
}
