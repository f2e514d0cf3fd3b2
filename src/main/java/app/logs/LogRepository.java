package app.logs;

import java.util.List;

import yz.c_2;

public final class LogRepository {

    public final LogDao dao;
    public final c_2<List<LogEntry>> allLogs;

    public LogRepository(LogDao dao) {
        this.dao = dao;
        // Built once here, so every reader of allLogs shares the single observed all-logs query.
        allLogs = dao.getAllLogs();
    }

}
