// Stand-in for play-services-fitness's DataPoint (no registry serves it).
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Field values over a time interval. */
public final class DataPoint {
    private final long startNanos;
    private final long endNanos;
    private final Map<Field, Value> values;

    private DataPoint(long startNanos, long endNanos, Map<Field, Value> values) {
        this.startNanos = startNanos;
        this.endNanos = endNanos;
        this.values = values;
    }

    public static Builder builder(DataSource source) {
        // The source is ignored here, so the built point carries no data source, unlike
        // play-services-fitness, whose point keeps the one it was built with.
        return new Builder();
    }

    /** The start time in unit. */
    public long d(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    /** The end time in unit. */
    public long c(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    /** The field's value; a field that was never set fails. */
    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) {
            throw new IllegalStateException("The data point has no such field");
        }
        return value;
    }

    /** The same as getValue. */
    public Value e(Field field) {
        return getValue(field);
    }

    public static final class Builder {
        private long startNanos;
        private long endNanos;
        private final Map<Field, Value> values = new HashMap<>();

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            startNanos = unit.toNanos(start);
            endNanos = unit.toNanos(end);
            return this;
        }

        public Builder setField(Field field, float value) {
            // Nothing checks that the field belongs to a data type, where the library throws
            // IllegalArgumentException.
            values.put(field, new Value(value));
            return this;
        }

        /** Names the activity (of an activity segment). */
        public Builder setActivityField(Field field, String activity) {
            values.put(field, new Value(activity));
            return this;
        }

        public DataPoint build() {
            return new DataPoint(startNanos, endNanos, new HashMap<>(values));
        }
    }
}
