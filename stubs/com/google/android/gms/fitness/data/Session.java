// Stand-in for play-services-fitness's Session (no registry serves it).
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * A workout over a time span: a and b are its start and end in milliseconds, s its activity and u
 * the app that wrote it.
 */
public final class Session {
    public final long a;
    public final long b;
    public int s;
    public Source u;

    private Session(long start, long end) {
        this.a = start;
        this.b = end;
    }

    /** The app a session came from; a is its package name. */
    public static final class Source {
        public String a;
    }

    /** Only the time span is kept: the store reads sessions by time. */
    public static final class Builder {
        private long start;
        private long end;

        public Builder setName(String name) {
            return this;
        }

        public Builder setIdentifier(String identifier) {
            return this;
        }

        /** Sets the session's activity. */
        public Builder b() {
            // Keeps no activity, so a built session's s stays 0 and u stays null, unlike the
            // library, whose session keeps the activity it was given.
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            start = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            end = unit.toMillis(time);
            return this;
        }

        public Session build() {
            return new Session(start, end);
        }
    }
}
