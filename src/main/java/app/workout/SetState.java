/*
 * Four subclasses model a set's progress. Done and NotStarted are shared singletons compared by
 * type, Elapsed carries a duration in millis, and Recorded a start time with an optional pause
 * time. Only the two singletons get value equality; the two data-carrying states are compared by
 * reference.
 */
package app.workout;

/**
 * A set's state: two singleton markers plus two variants that carry data.
 */
public abstract class SetState {

    public final static class Done extends SetState {

        public static final Done INSTANCE = new Done();

        /**
         * Equality is by type, so a second Done still equals INSTANCE.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Done;
        }

        @Override
        public final int hashCode() {
            // A fixed constant keeps hashCode consistent with type-based equals, since every Done
            // must hash the same.
            return -811522534;
        }

        @Override
        public final String toString() {
            return "Done";
        }
    }

    public final static class NotStarted extends SetState {

        public static final NotStarted INSTANCE = new NotStarted();

        /**
         * The same type-based equality as Done, so any NotStarted matches INSTANCE in sets and
         * maps.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof NotStarted;
        }

        @Override
        public final int hashCode() {
            return 1820498630;
        }

        @Override
        public final String toString() {
            return "NotStarted";
        }
    }

    /**
     * No equals override, so two Elapsed with the same millis are not equal.
     */
    public final static class Elapsed extends SetState {

        /**
         * Stored as given, with no range check.
         */
        public final long millis;

        public Elapsed(long millis) {
            this.millis = millis;
        }
    }

    /**
     * Also compared by identity, since equals is not overridden.
     */
    public final static class Recorded extends SetState {

        public final long startMillis;

        /**
         * Boxed, so it may be null.
         */
        public final Long pausedAt;

        /**
         * Both values are stored unchanged, and pausedAt is not checked against startMillis.
         */
        public Recorded(long startMillis, Long pausedAt) {
            this.startMillis = startMillis;
            this.pausedAt = pausedAt;
        }
    }
}
