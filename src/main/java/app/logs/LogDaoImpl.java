/*
 * Implements LogDao on a Room database. Writes run as suspending calls inside a transaction. Each
 * read builds and binds a RoomSQLiteQuery, then returns a Flow that reruns a mapping callable
 * whenever the logs table changes. The insertion adapter and the shared DELETE statement are
 * created once in the constructor and reused by every call. Each read passes its query to its own
 * callable class, which maps the rows and later releases the query.
 */
package app.logs;

import androidx.room.RoomDatabase;

import app.workout.ui.Converters;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class LogDaoImpl implements LogDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<LogEntry> insertAdapter;
    public final Converters converter = new Converters();
    public final DeleteAll deleteAllStatement;

    public LogDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<LogEntry>(database) {
            @Override
            public String createQuery() {
                // INSERT OR IGNORE silently skips a row that breaks a constraint, such as a
                // duplicate id, instead of failing. nullif binds an id of 0 as NULL rather than as
                // the key 0.
                return "INSERT OR IGNORE INTO `logs` (`id`,`thread_id`,`is_main`,`at`,`priority`,`tag`,`message`,`error`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LogEntry entity) {
                // Indexes are 1-based and follow the column list above, from id at 1 to error at
                // 8.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.threadId);
                // Stored as 1 or 0; the readers treat any nonzero value as true.
                statement.bindLong(3, entity.isMain ? 1L : 0L);
                converter.getClass();
                Date at = entity.at;
                // The Date is stored as epoch milliseconds from getTime. A null Date binds SQL
                // NULL, which every reader later rejects with an exception.
                final Long atAsLong = at != null ? at.getTime() : null;
                if (atAsLong == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, atAsLong);
                }
                statement.bindLong(5, entity.priority);
                if (entity.tag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.tag);
                }
                statement.bindString(7, entity.message);
                if (entity.error == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.error);
                }
            }
        };
        deleteAllStatement = new DeleteAll(database);
    }

    @Override
    public Object insert(LogEntry log, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run this as a transaction. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertAdapter.insert(log);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<LogEntry>> getAllLogs() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM logs ORDER BY at ASC", 0);
        // Oldest entries come first here, while the other two reads sort newest first. The array
        // names the table whose changes rerun the query.
        return CoroutinesRoom.createFlow(database, false, new String[]{"logs"}, new AllLogsQuery(this, query));
    }

    @Override
    public Flow<List<LogEntry>> getLogsByPriority(List<Integer> priorities) {
        final StringBuilder stringBuilder = new StringBuilder("SELECT * FROM logs WHERE priority IN (");
        final int _inputSize = priorities.size();
        // Adds one comma-separated ? per priority, so a list of 3 gives IN (?,?,?).
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(") ORDER BY at DESC");
        final String _sql = stringBuilder.toString();
        final int _argCount = _inputSize;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Priorities are bound in list order starting at index 1, matching the placeholders just
        // added.
        for (int prio: priorities) {
            query.bindLong(_argIndex, prio);
            _argIndex++;
        }
        return CoroutinesRoom.createFlow(database, false, new String[]{"logs"}, new PriorityLogsQuery(this, query));
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // The pooled statement is shared across calls, so the outer finally must hand it back even
        // when the delete or the transaction throws.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                // Acquire a SQLiteStatement instance from the RoomDatabase-managed pool
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    // Begin a transaction for this particular query
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // End transaction for this particular query
                        database.endTransaction();
                    }
                } finally {
                    // Return the acquired SQLiteStatement to the shared pool
                    deleteAllStatement.release(_stmt);
                }
            }

        }, continuation);
    }

    @Override
    public Flow<List<LogEntry>> searchLogs(String search, String search2, List<Integer> priorities, String search3) {
        final StringBuilder stringBuilder = new StringBuilder("SELECT * FROM logs WHERE priority IN (");
        final int _inputSize = priorities.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        // LOWER lowercases only the pattern, not the column. A NULL tag or error makes that one
        // LIKE NULL, so the row can still match through another column.
        stringBuilder.append(") AND (tag LIKE LOWER(");
        stringBuilder.append("?");
        stringBuilder.append(") OR message LIKE LOWER(");
        stringBuilder.append("?");
        stringBuilder.append(") OR error LIKE LOWER(");
        stringBuilder.append("?");
        stringBuilder.append(")) ORDER BY at DESC");
        final String _sql = stringBuilder.toString();
        // With two priorities, _argCount is 5. The priorities bind at 1 and 2, search (tag) at 3,
        // search2 (message) at 4, and search3 (error) at 5.
        final int _argCount = _inputSize + 3;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int prio: priorities) {
            query.bindLong(_argIndex, prio);
            _argIndex++;
        }
        query.bindString(_argCount - 2, search);
        query.bindString(_argCount - 1, search2);
        query.bindString(_argCount, search3);
        return CoroutinesRoom.createFlow(database, false, new String[]{"logs"}, new FilteredLogsQuery(this, query));
    }
}
