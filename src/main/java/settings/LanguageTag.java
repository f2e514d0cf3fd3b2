/*
 * Represents a language choice through a single Afrikaans singleton; equality is by class, with a
 * fixed hash code and a toString of AF.
 */
package settings;

public abstract class LanguageTag {
    public final String languageCode;

    /**
     * Every subclass gets the same lowercase code from this constructor, while Afrikaans.toString
     * returns an uppercase form, so compare languageCode rather than the string form.
     */
    public LanguageTag() {
        this.languageCode = "af";
    }

    public static final class Afrikaans extends LanguageTag {
        public static final Afrikaans INSTANCE = new Afrikaans();

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Afrikaans)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return -1439585283;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "AF";
        }
    }
}
