// Stand-in for play-services-fitness's DataReadRequest (no registry serves it).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A history read of some data types; the store is never reached, so only the types are kept. */
public final class DataReadRequest {
    private final List<DataType> dataTypes;

    private DataReadRequest(List<DataType> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public static class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();

        /** Reads the type aggregated. */
        public Builder a(DataType type) {
            dataTypes.add(type);
            return this;
        }

        /** Buckets by activity segment of at least one unit. */
        public Builder b(TimeUnit unit) {
            return this;
        }

        /** Buckets by one unit of time. */
        public Builder c(TimeUnit unit) {
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest(new ArrayList<>(dataTypes));
        }

        /** The same as build. */
        public DataReadRequest d() {
            return build();
        }
    }

    /** The same as Builder, under the short name some callers use. */
    public static final class a_2 extends Builder {
        /** The same as setTimeRange. */
        public a_2 e(long start, long end, TimeUnit unit) {
            setTimeRange(start, end, unit);
            return this;
        }
    }
}
