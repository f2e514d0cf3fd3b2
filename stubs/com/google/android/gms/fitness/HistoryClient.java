// Stand-in for play-services-fitness's HistoryClient (no registry serves it).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

public final class HistoryClient {
    HistoryClient() {}

    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Fitness.unavailable();
    }
}
