// Stand-in for play-services-fitness's SessionReadRequest (no registry serves it).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A read of the sessions in a time range, with their data of some types. */
public final class SessionReadRequest {
    private final long start;
    private final long end;
    private final List<DataType> dataTypes;

    private SessionReadRequest(long start, long end, List<DataType> dataTypes) {
        this.start = start;
        this.end = end;
        this.dataTypes = dataTypes;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(start, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(end, TimeUnit.MILLISECONDS);
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    /** a and b are the start and end in milliseconds; e, h and i_2 are read options (not kept). */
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
            // The options e, h and i_2 are dropped and the times go unchecked, where the library
            // throws unless a valid start and end were set.
            return new SessionReadRequest(a, b, new ArrayList<>(dataTypes));
        }
    }
}
