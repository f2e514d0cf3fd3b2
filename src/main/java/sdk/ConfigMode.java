/*
 * Two singleton modes, Default with code af and Remote with code su, each carrying a short
 * lower-case code string.
 */
package sdk;

public abstract class ConfigMode {
    public final String code;

    public static final class Default extends ConfigMode {
        public static final Default INSTANCE = new Default();

        public Default() {
            super("af");
        }

        @Override
        public boolean equals(Object other) {
            // Every Default instance equals every other, including ones made with the public
            // constructor, so compare with equals rather than ==.
            return this == other || (other instanceof Default);
        }

        @Override
        public int hashCode() {
            // A constant hash is consistent with equals, which treats all Default instances alike.
            return -808763293;
        }

        @Override
        public String toString() {
            // The display text is upper case and differs from the lower-case code field.
            return "AF";
        }
    }

    public static final class Remote extends ConfigMode {
        public static final Remote INSTANCE = new Remote();

        public Remote() {
            super("su");
        }

        @Override
        public boolean equals(Object other) {
            // Like Default, every Remote instance equals every other, whichever way it was made.
            return this == other || (other instanceof Remote);
        }

        @Override
        public int hashCode() {
            return -808762720;
        }

        @Override
        public String toString() {
            return "SU";
        }
    }

    /**
     * The code is fixed per subclass and has no setter after construction.
     */
    public ConfigMode(String code) {
        this.code = code;
    }
}
