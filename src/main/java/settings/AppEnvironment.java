/*
 * Models three environments, Demo, Staging and Production, each a singleton that carries a fixed
 * host string in baseUrl. Each subclass treats any instance of its own class as equal and returns
 * a fixed hash code. A separately constructed object therefore still matches INSTANCE in equals
 * and in hash-based collections. toString returns the plain environment name.
 */
package settings;

public abstract class AppEnvironment {
    public final String baseUrl;

    /**
     * baseUrl is final and set once by the subclass; the base class adds no equality of its own,
     * so only the subclass overrides decide it.
     */
    public AppEnvironment(String str) {
        this.baseUrl = str;
    }

    public static final class Demo extends AppEnvironment {
        public static final Demo INSTANCE = new Demo();

        public Demo() {
            super("dev.app.example");
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            // The identity check is only a shortcut; the instanceof test alone decides the result,
            // and it rejects null.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Demo)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return -1725170744;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Demo";
        }
    }
    public static final class Production extends AppEnvironment {
        public static final Production INSTANCE = new Production();

        public Production() {
            super("app.example");
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Production)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return 788213470;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Production";
        }
    }

    public static final class Staging extends AppEnvironment {
        public static final Staging INSTANCE = new Staging();

        public Staging() {
            super("staging.app.example");
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Staging)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return -137096138;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Staging";
        }
    }
}
