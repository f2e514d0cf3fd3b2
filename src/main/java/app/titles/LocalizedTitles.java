/*
 * Abstract base with one concrete nested subclass, which is exposed as a single shared instance.
 */
package app.titles;

public abstract class LocalizedTitles {
    public static final class TitleSingletons extends LocalizedTitles {
        public static final TitleSingletons instance = new TitleSingletons();
    }
}
