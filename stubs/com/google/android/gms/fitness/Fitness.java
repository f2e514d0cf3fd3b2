// Stand-in for play-services-fitness (no registry serves it): the device's fitness store, one for each app process
// (its application), kept in memory. It keeps the data sets and sessions inserted (by this app or by another one) and
// answers reads from them.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Fitness {
    private static final Map<Context, Store> stores = new WeakHashMap<>();

    private Fitness() {}

    /**
     * The account is ignored, so all accounts share one store, whereas the library reads and
     * writes each account's own data.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(store(context));
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient(store(context));
    }

    private static synchronized Store store(Context context) {
        return stores.computeIfAbsent(context.getApplicationContext(), c -> new Store());
    }

    /** The data sets inserted on their own, and the sessions with theirs; a read sees both. */
    static final class Store {
        final List<DataSet> history = new ArrayList<>();
        final Map<Session, List<DataSet>> sessions = new LinkedHashMap<>();

        synchronized List<DataSet> all() {
            List<DataSet> all = new ArrayList<>(history);
            sessions.values().forEach(all::addAll);
            return all;
        }
    }
}
