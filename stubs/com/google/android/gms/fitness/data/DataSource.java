// Stand-in for play-services-fitness's DataSource (no registry serves it).
package com.google.android.gms.fitness.data;

/** Where data comes from; a is its data type. */
public final class DataSource {
    public static final int TYPE_RAW = 0;

    public final DataType a;

    private DataSource(DataType type) {
        this.a = type;
    }

    /** Only the data type is kept: the store reads data by type. */
    public static final class Builder {
        private DataType type;

        public Builder setDataType(DataType type) {
            this.type = type;
            return this;
        }

        public Builder setType(int type) {
            // The type is dropped here, unlike the library, whose source keeps it.
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public DataSource build() {
            return new DataSource(type);
        }
    }
}
