// Stand-in for play-services-fitness's SessionReadRequest (no registry serves it).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

/** A read of sessions with some data types; the store is never reached, so only the types are kept. */
public final class SessionReadRequest {
    private final List<DataType> dataTypes;

    private SessionReadRequest(List<DataType> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    /** a and b are the start and end in milliseconds; e, h and i_2 are read options. */
    public static final class Builder {
        public long a;
        public long b;
        public boolean e;
        public boolean h;
        public boolean i_2;
        private final List<DataType> dataTypes = new ArrayList<>();

        public Builder read(DataType type) {
            dataTypes.add(type);
            return this;
        }

        /** Builds the request. */
        public SessionReadRequest a() {
            return new SessionReadRequest(new ArrayList<>(dataTypes));
        }
    }
}
