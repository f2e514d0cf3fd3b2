// Stand-in for play-services-fitness's SessionReadResponse (no registry serves it).
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A session read's answer: its result holds the sessions, and each session has its data sets. */
public final class SessionReadResponse {
    private final SessionReadResult result;
    private final Map<Session, List<DataSet>> dataSets;

    public SessionReadResponse(SessionReadResult result, Map<Session, List<DataSet>> dataSets) {
        this.result = result;
        this.dataSets = dataSets;
    }

    public SessionReadResult getResult() {
        return result;
    }

    public List<DataSet> getDataSet(Session session) {
        List<DataSet> sets = dataSets.get(session);
        // A session that is not in the result gives an empty list here; the library throws
        // IllegalArgumentException.
        return sets == null ? Collections.emptyList() : sets;
    }
}
