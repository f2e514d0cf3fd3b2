/*
 * Wraps a LogDao and asks it once, at construction, for the all-logs flow it then exposes.
 */
package app.logs;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class LogRepository {

    public final LogDao dao;
    public final Flow<List<LogEntry>> allLogs;

    public LogRepository(LogDao dao) {
        this.dao = dao;
        allLogs = dao.getAllLogs();
    }

}
