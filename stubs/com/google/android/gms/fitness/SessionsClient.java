// Stand-in for play-services-fitness's SessionsClient (no registry serves it).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;

public final class SessionsClient {
    SessionsClient() {}

    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        return Fitness.unavailable();
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        return Fitness.unavailable();
    }
}
