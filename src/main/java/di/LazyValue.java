/*
 * Computes a value once on first read, using double-checked locking on a private lock object. A
 * value may be injected through setValue only until the first read.
 */
package di;

import functions.Function0;
import reflect.Property;

public final class LazyValue<T> {
    public final Function0<T> initializer;
    public final Object lock;
    public volatile T value;
    public volatile boolean accessed;

    public LazyValue(Function0<? extends T> function0) {
        this.initializer = (Function0<T>) function0;
        this.lock = new Object();
    }

    public final Object getValue() {
        // Set before any check, so a setValue racing with a first read that is still initialising
        // already fails.
        this.accessed = true;
        T t = (T) this.value;
        // A null value is not cached, so an initializer that returns null runs again on every
        // read.
        if (t != null) {
            return t;
        }
        synchronized (this.lock) {
            // Re-read under the lock so that two threads arriving together run the initializer
            // only once.
            t = (T) this.value;
            if (t == null) {
                t = this.initializer.invoke();
                this.value = t;
            }
        }
        return t;
    }

    public final void setValue(Property property, Object value) {
        synchronized (this.lock) {
            if (!this.accessed) {
                this.value = (T) value;
            } else {
                throw new IllegalStateException(property.getName() + " was already accessed, and can't be set.");
            }
        }
    }
}
