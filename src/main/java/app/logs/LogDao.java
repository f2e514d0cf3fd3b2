package app.logs;

import java.util.List;

import kotlin.coroutines.Continuation;

import tw.q_2;

import yz.l_2;

/**
 * Writes suspend through a continuation; reads return an l_2 built by Room from a callable.
 */
public interface LogDao {

    Object insert(LogEntry log, Continuation<? super q_2> continuation);

    l_2 getAllLogs();

    l_2 getLogsByPriority(List<Integer> priorities);

    Object deleteAll(Continuation<? super q_2> continuation);

    /**
     * The three search strings bind to tag, message and error in that order.
     */
    l_2 searchLogs(String search, String search2, List<Integer> priorities, String search3);
}
