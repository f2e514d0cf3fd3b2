// Stand-in for play-services-fitness's DataReadRequest (no registry serves it).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A history read of some data types over a time range, bucketed by time or by activity segment, or not at all. */
public final class DataReadRequest {
    public static final int NOT_BUCKETED = 0;
    public static final int BY_TIME = 1;
    public static final int BY_ACTIVITY_SEGMENT = 4;

    private final List<DataType> dataTypes;
    private final long start;
    private final long end;
    private final int bucketType;
    private final long bucketDuration;

    private DataReadRequest(List<DataType> dataTypes, long start, long end, int bucketType, long bucketDuration) {
        this.dataTypes = dataTypes;
        this.start = start;
        this.end = end;
        this.bucketType = bucketType;
        this.bucketDuration = bucketDuration;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(start, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(end, TimeUnit.MILLISECONDS);
    }

    public int getBucketType() {
        return bucketType;
    }

    /** A time bucket's length, or an activity segment's least length. */
    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketDuration, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private long start;
        private long end;
        private int bucketType = NOT_BUCKETED;
        private long bucketDuration;

        /** Reads the type aggregated. */
        public Builder a(DataType type) {
            // Aggregated types join the same list as plain reads, so the two can't be told apart
            // later, unlike the library, which keeps them apart.
            dataTypes.add(type);
            return this;
        }

        /** Buckets by activity segment of at least one unit. */
        public Builder b(TimeUnit unit) {
            bucketType = BY_ACTIVITY_SEGMENT;
            bucketDuration = unit.toMillis(1);
            return this;
        }

        /** Buckets by one unit of time. */
        public Builder c(TimeUnit unit) {
            bucketType = BY_TIME;
            bucketDuration = unit.toMillis(1);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.start = unit.toMillis(start);
            this.end = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            // Nothing is checked here, where the library's build throws on an aggregated read
            // without bucketing.
            return new DataReadRequest(new ArrayList<>(dataTypes), start, end, bucketType, bucketDuration);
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
