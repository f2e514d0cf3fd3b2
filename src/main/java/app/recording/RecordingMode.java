/*
 * A closed set of recording states: Disabled is a stateless singleton, and Enabled carries whether
 * only high-priority events are recorded. Both define value equality, so modes can be compared or
 * used as keys without relying on instance identity.
 */
package app.recording;

import app.playback.ToStringHelper;

public abstract class RecordingMode {

    public static final class Disabled extends RecordingMode {

        /**
         * Shared instance; callers can use it instead of constructing new ones, though equals
         * treats every Disabled as the same.
         */
        public static final Disabled instance = new Disabled();

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Disabled) {
                    Disabled disabled = (Disabled) other;
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant suffices because every Disabled equals every other.
            return 264509867;
        }

        @Override
        public String toString() {
            return "Disabled";
        }
    }

    public static final class Enabled extends RecordingMode {
        public final boolean onlyHighPriorityEvents;

        public Enabled(boolean onlyHighPriorityEvents) {
            this.onlyHighPriorityEvents = onlyHighPriorityEvents;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Enabled) {
                    Enabled enabled = (Enabled) other;
                    // Two Enabled modes are equal exactly when their flag matches: Enabled(true)
                    // equals a new Enabled(true) but not Enabled(false).
                    return onlyHighPriorityEvents == enabled.onlyHighPriorityEvents;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, in step with equals.
            return Boolean.hashCode(onlyHighPriorityEvents);
        }

        @Override
        public String toString() {
            // Produces text of the form Enabled(onlyHighPriorityEvents=true).
            return ToStringHelper.append(new StringBuilder("Enabled(onlyHighPriorityEvents="), onlyHighPriorityEvents, ')');
        }
    }
}
