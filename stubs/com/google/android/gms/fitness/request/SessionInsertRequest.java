// Stand-in for play-services-fitness's SessionInsertRequest (no registry serves it).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

/** A session to write, with its data sets. */
public final class SessionInsertRequest {
    private SessionInsertRequest() {}

    /** The store is never reached, so nothing given is kept. */
    public static final class Builder {
        public Builder setSession(Session session) {
            return this;
        }

        public Builder addDataSet(DataSet dataSet) {
            return this;
        }

        public SessionInsertRequest build() {
            return new SessionInsertRequest();
        }
    }
}
