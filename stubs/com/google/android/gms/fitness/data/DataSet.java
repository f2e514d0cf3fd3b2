// Stand-in for play-services-fitness's DataSet (no registry serves it).
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The data points of one source; i_2 holds them and b is the source. */
public final class DataSet {
    public final DataSource b;
    public final List<DataPoint> i_2;

    private DataSet(DataSource source, List<DataPoint> points) {
        this.b = source;
        this.i_2 = points;
    }

    public static Builder builder(DataSource source) {
        return new Builder(source);
    }

    public List<DataPoint> getDataPoints() {
        return i_2;
    }

    public static final class Builder {
        private final DataSource source;
        private final List<DataPoint> points = new ArrayList<>();

        private Builder(DataSource source) {
            this.source = source;
        }

        public Builder add(DataPoint point) {
            // Nothing checks that the point came from this set's source; play-services-fitness
            // throws IllegalArgumentException for a point from another source.
            points.add(point);
            return this;
        }

        public Builder addAll(Collection<DataPoint> all) {
            points.addAll(all);
            return this;
        }

        public DataSet build() {
            return new DataSet(source, new ArrayList<>(points));
        }
    }
}
