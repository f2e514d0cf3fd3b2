// Stand-in for play-services-fitness (no registry serves it).
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

// The fitness store is not reached, so every read and write fails.
public final class Fitness {
    private Fitness() {}

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient();
    }

    static <T> com.google.android.gms.tasks.Task<T> unavailable() {
        return com.google.android.gms.tasks.Tasks.forException(new IllegalStateException("The fitness store is not available"));
    }
}
