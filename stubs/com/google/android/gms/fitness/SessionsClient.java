// Stand-in for play-services-fitness's SessionsClient (no registry serves it): inserts sessions into and reads them
// from the fitness store (Fitness.Store).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SessionsClient {
    private final Fitness.Store store;

    SessionsClient(Fitness.Store store) {
        this.store = store;
    }

    /** The sessions that overlap the request's time range, each with its data sets of the request's types. */
    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS), end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<Session> sessions = new ArrayList<>();
        Map<Session, List<DataSet>> dataSets = new HashMap<>();
        synchronized (store) {
            store.sessions.forEach((session, sets) -> {
                // Only the time range and data types filter sessions here; the library also
                // filters by the request's session name or identifier and by default returns only
                // the calling app's sessions.
                if (session.a > end || session.b < start) return;
                sessions.add(session);
                List<DataSet> ofTypes = new ArrayList<>();
                for (DataSet set : sets) if (request.getDataTypes().contains(set.b.a)) ofTypes.add(set);
                dataSets.put(session, ofTypes);
            });
        }
        return Tasks.forResult(new SessionReadResponse(new SessionReadResult(sessions), dataSets));
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        synchronized (store) {
            store.sessions.put(request.getSession(), request.getDataSets());
        }
        return Tasks.forResult(null);
    }
}
