/*
 * Two singleton unit systems, Imperial and Metric, each carrying its lower-case system name as a
 * string.
 */
package sdk;

public abstract class SdkUnits {
    public final String system;

    public static final class Imperial extends SdkUnits {
        public static final Imperial INSTANCE = new Imperial();

        public Imperial() {
            super("imperial");
        }

        @Override
        public boolean equals(Object other) {
            // Every Imperial instance equals every other, including ones made with the public
            // constructor, so compare with equals rather than ==.
            return this == other || (other instanceof Imperial);
        }

        @Override
        public int hashCode() {
            // A constant hash is consistent with equals, which treats all Imperial instances
            // alike.
            return -1373792610;
        }

        @Override
        public String toString() {
            // The display text is capitalised, unlike the lower-case system field.
            return "Imperial";
        }
    }

    public static final class Metric extends SdkUnits {
        public static final Metric INSTANCE = new Metric();

        public Metric() {
            super("metric");
        }

        @Override
        public boolean equals(Object other) {
            // Like Imperial, every Metric instance equals every other, whichever way it was made.
            return this == other || (other instanceof Metric);
        }

        @Override
        public int hashCode() {
            return -1690815789;
        }

        @Override
        public String toString() {
            return "Metric";
        }
    }

    /**
     * The system name is fixed per subclass and has no setter after construction.
     */
    public SdkUnits(String system) {
        this.system = system;
    }
}
