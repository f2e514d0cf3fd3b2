/*
 * Provides NullObject, a subclass with one shared static INSTANCE.
 */
package app.availability;

public abstract class Sentinels {
    public static final class NullObject extends Sentinels {
        public static final Sentinels.NullObject INSTANCE = new Sentinels.NullObject();
    }
}
