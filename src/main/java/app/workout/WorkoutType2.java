/*
 * Models a workout type as one of four nested final subclasses, Strength, Recovery, Cardio and
 * UnknownType, each exposing a shared INSTANCE. Equality compares only the subclass, hashCode is
 * one constant per subclass, and toString returns the subclass name. This lets the values serve as
 * keys in hash-based collections and print readably.
 */
package app.workout;

public abstract class WorkoutType2 {

    public final static class Strength extends WorkoutType2 {

        public static final Strength INSTANCE = new Strength();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Objects of the same subclass are equal even when created apart from INSTANCE; null
            // and other subclasses give false.
            return o instanceof Strength;
        }

        @Override
        public final int hashCode() {
            return -1501599329;
        }

        @Override
        public final String toString() {
            return "Strength";
        }
    }

    public final static class Recovery extends WorkoutType2 {

        public static final Recovery INSTANCE = new Recovery();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Recovery;
        }

        @Override
        public final int hashCode() {
            // A constant hash keeps hashCode consistent with the type-only equals.
            return 202938611;
        }

        @Override
        public final String toString() {
            return "Recovery";
        }
    }

    public final static class Cardio extends WorkoutType2 {

        public static final Cardio INSTANCE = new Cardio();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Cardio;
        }

        @Override
        public final int hashCode() {
            return -1710695148;
        }

        @Override
        public final String toString() {
            return "Cardio";
        }
    }

    public final static class UnknownType extends WorkoutType2 {

        public static final UnknownType INSTANCE = new UnknownType();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // UnknownType equals only other UnknownType objects, so it is never confused with a
            // known type.
            return o instanceof UnknownType;
        }

        @Override
        public final int hashCode() {
            return -568820602;
        }

        @Override
        public final String toString() {
            return "UnknownType";
        }
    }
}
