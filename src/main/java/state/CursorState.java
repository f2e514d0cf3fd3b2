/*
 * Holds a single mutable int index starting at 0, exposed as a StateHolder.
 */
package state;

import holders.StateHolder;

public final class CursorState implements StateHolder {
    public int index = 0;
}
