package app.logs;

import androidx.room.RoomDatabase;

import app.workout.ui.Converters;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import k8.e_2;

import kotlin.coroutines.Continuation;

import p8.f_2;

import tw.q_2;

import yz.l_2;

public final class LogDaoImpl implements LogDao {

    public final RoomDatabase database;
    /**
     * An id of 0 is bound as NULL through nullif, so SQLite assigns the next rowid instead of
     * storing 0.
     */
    public final k8.b_2 insertAdapter;
    public final Converters converter = new Converters();
    public final DeleteAll deleteAllStatement;

    public LogDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new k8.b_2(database) {
            @Override
            public String b() {
                // OR IGNORE means a row whose id already exists is silently skipped rather than
                // replacing it or throwing.
                return "INSERT OR IGNORE INTO `logs` (`id`,`thread_id`,`is_main`,`at`,`priority`,`tag`,`message`,`error`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 statement, Object o) {
                LogEntry entity = (LogEntry) o;
                statement.X(1, entity.id);
                statement.X(2, entity.threadId);
                statement.X(3, entity.isMain ? 1L : 0L);
                converter.getClass();
                Date at = entity.at;
                // Dates are stored as epoch milliseconds; a null date is written as SQL NULL.
                final Long atAsLong = at != null ? at.getTime() : null;
                if (atAsLong == null) {
                    statement.F0(4);
                } else {
                    statement.X(4, atAsLong);
                }
                statement.X(5, entity.priority);
                if (entity.tag == null) {
                    statement.F0(6);
                } else {
                    statement.t(6, entity.tag);
                }
                // Message is bound without a null check, so the entry must carry a non-null
                // message.
                statement.t(7, entity.message);
                if (entity.error == null) {
                    statement.F0(8);
                } else {
                    statement.t(8, entity.error);
                }
            }
        };
        deleteAllStatement = new DeleteAll(database);
    }

    @Override
    public Object insert(LogEntry log, Continuation<? super q_2> continuation) {
        return androidx.room.b_2.a_2.b(database, new Callable<>() {
            @Override
            public Object call() throws Exception {
                // The insert runs inside its own transaction; j ends it in finally so a failed
                // insert still releases the transaction.
                database.c();
                try {
                    insertAdapter.e(log);
                    database.n();
                    return q_2.a;
                } finally {
                    database.j();
                }
            }
        }, continuation);
    }

    @Override
    public l_2 getAllLogs() {
        // Oldest first here, while the filtered queries return newest first.
        final e_2 query = e_2.a_2.a(0, "SELECT * FROM logs ORDER BY at ASC");
        // The table name lets Room rerun the query whenever logs changes.
        return androidx.room.b_2.a(database, new String[]{"logs"}, new AllLogsQuery(this, query));
    }

    @Override
    public l_2 getLogsByPriority(List<Integer> priorities) {
        final StringBuilder stringBuilder = android.support.v4.media.a_2.c("SELECT * FROM logs WHERE priority IN (");
        final int _inputSize = priorities.size();
        // Appends one placeholder per priority; an empty list yields IN (), which matches no rows.
        a0.s_2.c(_inputSize, stringBuilder);
        stringBuilder.append(") ORDER BY at DESC");
        final String _sql = stringBuilder.toString();
        final int _argCount = _inputSize;
        final e_2 query = e_2.a_2.a(_argCount, _sql);
        // SQLite parameters are 1-based.
        int _argIndex = 1;
        for (int prio: priorities) {
            query.X(_argIndex, prio);
            _argIndex++;
        }
        return androidx.room.b_2.a(database, new String[]{"logs"}, new PriorityLogsQuery(this, query));
    }

    @Override
    public Object deleteAll(Continuation<? super q_2> continuation) {
        return androidx.room.b_2.a_2.b(database, new Callable<q_2>() {

            @Override
            public q_2 call() throws Exception {
                // Acquire a SQLiteStatement instance from the RoomDatabase-managed pool
                final f_2 _stmt = deleteAllStatement.a();
                try {
                    // Begin a transaction for this particular query
                    database.c();
                    try {
                        _stmt.y();
                        database.n();
                        return q_2.a;
                    } finally {
                        // End transaction for this particular query
                        database.j();
                    }
                } finally {
                    // Return the acquired SQLiteStatement to the shared pool
                    deleteAllStatement.c(_stmt);
                }
            }

        }, continuation);
    }

    @Override
    public l_2 searchLogs(String search, String search2, List<Integer> priorities, String search3) {
        final StringBuilder stringBuilder = android.support.v4.media.a_2.c("SELECT * FROM logs WHERE priority IN (");
        final int _inputSize = priorities.size();
        a0.s_2.c(_inputSize, stringBuilder);
        // Only the pattern is lowercased, not the column; SQLite LIKE is already case-insensitive
        // for ASCII, and callers supply any % wildcards.
        stringBuilder.append(") AND (tag LIKE LOWER(");
        stringBuilder.append("?");
        stringBuilder.append(") OR message LIKE LOWER(");
        stringBuilder.append("?");
        stringBuilder.append(") OR error LIKE LOWER(");
        stringBuilder.append("?");
        stringBuilder.append(")) ORDER BY at DESC");
        final String _sql = stringBuilder.toString();
        // Priorities fill slots 1..n, then the three searches take n+1..n+3; with two priorities,
        // searches bind at 3, 4 and 5.
        final int _argCount = _inputSize + 3;
        final e_2 query = e_2.a_2.a(_argCount, _sql);
        int _argIndex = 1;
        for (int prio: priorities) {
            query.X(_argIndex, prio);
            _argIndex++;
        }
        query.t(_argCount - 2, search);
        query.t(_argCount - 1, search2);
        query.t(_argCount, search3);
        return androidx.room.b_2.a(database, new String[]{"logs"}, new FilteredLogsQuery(this, query));
    }
}
