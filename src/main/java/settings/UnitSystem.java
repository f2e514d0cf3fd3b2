/*
 * Models two unit systems, Imperial and Metric, as singletons whose key field holds a lowercase
 * identifier string, while toString gives a capitalised name. Equality is by class, so any
 * Imperial equals Imperial.INSTANCE. Hash codes are fixed per class, which keeps the hashes of
 * equal objects equal.
 */
package settings;

public abstract class UnitSystem {
    public final String key;

    /**
     * Each subclass sets key once and it never changes; Imperial passes one string and Metric
     * another, so key alone tells the two apart.
     */
    public UnitSystem(String str) {
        this.key = str;
    }

    public static final class Imperial extends UnitSystem {
        public static final Imperial INSTANCE = new Imperial();

        public Imperial() {
            super("imperial");
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Imperial)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return 13392708;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Imperial";
        }
    }

    public static final class Metric extends UnitSystem {
        public static final Metric INSTANCE = new Metric();

        public Metric() {
            super("metric");
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Metric)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return 268167417;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Metric";
        }
    }
}
