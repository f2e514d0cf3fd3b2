/*
 * Holds one int in a public mutable field, 0 by default; toString prints the value and the
 * object's hashCode in base 16.
 */
package app.compose;

import text.RadixChecks;

public final class MutableInt {
    public int element;

    public MutableInt(int i) {
        element = i;
    }

    public MutableInt() {
        this(0);
    }

    @Override
    public final String toString() {
        int i = element;
        int hashCode = hashCode();
        RadixChecks.checkRadix(16);
        return "IntRef(element = " + i + ")@" + Integer.toString(hashCode, 16);
    }
}
