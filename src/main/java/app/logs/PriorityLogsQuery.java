/*
 * Maps the rows of the priority-filtered query built by LogDaoImpl.getLogsByPriority into LogEntry
 * objects. Room's createFlow calls call() again whenever the logs table changes, reusing the one
 * statement with its bound priorities, and rows come back newest first. Each call resolves the
 * column indexes by name, then converts every cursor row. The statement is released only when this
 * callable is finalized.
 */
package app.logs;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class PriorityLogsQuery implements Callable<List<LogEntry>> {
    public final LogDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public PriorityLogsQuery(LogDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<LogEntry> call() throws Exception {
        // The false flag means the cursor is not copied into memory first. The priorities were
        // bound before this callable was built.
        final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // Lookup by name ties each field to its column whatever the SELECT * order. A missing
            // column throws rather than reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
            final int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "is_main");
            final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            // If no row has one of the requested priorities, the result is an empty list, never
            // null.
            final List<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final long _tmpThreadId;
                _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
                final boolean _tmpIsMain;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMain);
                // Stored 0 becomes false; any other integer becomes true.
                _tmpIsMain = _tmp != 0;
                final Date _tmpAt;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfAt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfAt);
                }
                dao.converter.getClass();
                // The stored epoch milliseconds become a Date, so 86400000 is one day after the
                // epoch.
                _tmpAt = _tmp_1 != null ? new Date(_tmp_1) : null;
                // A single NULL timestamp fails the whole read rather than dropping that row.
                if (_tmpAt == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                final String _tmpTag;
                // Only tag and error may be null; message is read as-is.
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpError;
                if (_cursor.isNull(_cursorIndexOfError)) {
                    _tmpError = null;
                } else {
                    _tmpError = _cursor.getString(_cursorIndexOfError);
                }
                final LogEntry _item = new LogEntry(_tmpId, _tmpThreadId, _tmpIsMain, _tmpAt, _tmpPriority, _tmpTag, _tmpMessage, _tmpError);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block guarantees the cursor closes even when a lookup or the timestamp
            // check throws.
            _cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The bound statement serves every rerun of call(), so it returns to Room's query pool
        // only here.
        statement.release();
    }
}
