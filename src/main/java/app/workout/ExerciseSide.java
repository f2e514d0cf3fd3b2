/*
 * Models an exercise side as one of three nested final subclasses, RightSide, LeftSide and NoSide,
 * each with a shared INSTANCE. Equality depends only on the subclass, so separately built objects
 * of one subclass are still equal. Each subclass pairs that rule with one fixed hash code.
 */
package app.workout;

public abstract class ExerciseSide {

    public final static class RightSide extends ExerciseSide {

        public static final RightSide INSTANCE = new RightSide();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof is false for null and for the other sides, so RightSide never equals
            // LeftSide or NoSide.
            return o instanceof RightSide;
        }

        @Override
        public final int hashCode() {
            return -16169129;
        }

        @Override
        public final String toString() {
            return "RightSide";
        }
    }

    public final static class LeftSide extends ExerciseSide {

        public static final LeftSide INSTANCE = new LeftSide();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof LeftSide;
        }

        @Override
        public final int hashCode() {
            // Every LeftSide object gets the same hash, which matches the type-only equals.
            return 1075751866;
        }

        @Override
        public final String toString() {
            return "LeftSide";
        }
    }

    public final static class NoSide extends ExerciseSide {

        public static final NoSide INSTANCE = new NoSide();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof NoSide;
        }

        @Override
        public final int hashCode() {
            return 661449588;
        }

        @Override
        public final String toString() {
            // Yields just the class name, e.g. "NoSide".
            return "NoSide";
        }
    }
}
