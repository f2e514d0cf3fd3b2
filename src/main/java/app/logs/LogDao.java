package app.logs;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

/**
 * Writes suspend through a continuation; reads return an Flow<List<LogEntry>> built by Room from a callable.
 */
public interface LogDao {

    Object insert(LogEntry log, Continuation<? super Unit> continuation);

    Flow<List<LogEntry>> getAllLogs();

    Flow<List<LogEntry>> getLogsByPriority(List<Integer> priorities);

    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * The three search strings bind to tag, message and error in that order.
     */
    Flow<List<LogEntry>> searchLogs(String search, String search2, List<Integer> priorities, String search3);
}
