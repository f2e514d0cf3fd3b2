/*
 * Maps the rows of the priority query built in EventDaoImpl.getPriorityEvents into EventMetadata,
 * as the Callable Room runs for that method. call executes the bound statement on the DAO's
 * database and collects one EventMetadata per row. In a finally it closes the cursor and then
 * calls d() on the statement.
 */
package events.storage;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k8.e_2;

public final class PriorityEventsQuery implements Callable {
  public final  EventDaoImpl dao;
  public  final e_2 statement;

  public PriorityEventsQuery(final EventDaoImpl dao, final e_2 _statement) {
    this.dao = dao;
    this.statement = _statement;
  }

  @Override
  public Object call() throws Exception {
    final Cursor _cursor = m8.b_2.b(dao.database,statement);
    try {
      // These fixed indices follow the explicit SELECT list id, timestamp, isPriorityData,
      // eventSizeBytes. Reordering that list without changing these indices would misread columns.
      int _cursorIndexOfId = 0;
      int _cursorIndexOfTimestamp = 1;
      int _cursorIndexOfIsPriorityData = 2;
      int _cursorIndexOfEventSizeBytes = 3;

      final List<EventMetadata> _result = new ArrayList<EventMetadata>(_cursor.getCount());

      while(_cursor.moveToNext()) {
        final EventMetadata _item;

        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpIsPriorityData;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPriorityData);
        _tmpIsPriorityData = _tmp != 0;
        final int _tmpEventSizeBytes;
        _tmpEventSizeBytes = _cursor.getInt(_cursorIndexOfEventSizeBytes);
        // Size comes first here, matching the EventMetadata constructor.
        _item = new EventMetadata(_tmpEventSizeBytes,_tmpId,_tmpTimestamp,_tmpIsPriorityData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.d();
    }
  }
}
