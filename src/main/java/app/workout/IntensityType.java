/*
 * Models an intensity change as Harder, Same or Easier, each a nested final subclass with a shared
 * INSTANCE. Two objects are equal exactly when they belong to the same subclass. Each subclass
 * returns one constant hash code and its own name from toString.
 */
package app.workout;

public abstract class IntensityType {

    public final static class Harder extends IntensityType {

        public static final Harder INSTANCE = new Harder();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A null argument fails instanceof, so equals(null) returns false.
            return o instanceof Harder;
        }

        @Override
        public final int hashCode() {
            return -284095840;
        }

        @Override
        public final String toString() {
            return "Harder";
        }
    }

    public final static class Same extends IntensityType {

        public static final Same INSTANCE = new Same();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Same;
        }

        @Override
        public final int hashCode() {
            // Constant for all Same objects, so equal objects always hash alike.
            return 2064834094;
        }

        @Override
        public final String toString() {
            return "Same";
        }
    }

    public final static class Easier extends IntensityType {

        public static final Easier INSTANCE = new Easier();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Easier matches only Easier objects, never Harder or Same.
            return o instanceof Easier;
        }

        @Override
        public final int hashCode() {
            return -369948697;
        }

        @Override
        public final String toString() {
            return "Easier";
        }
    }
}
