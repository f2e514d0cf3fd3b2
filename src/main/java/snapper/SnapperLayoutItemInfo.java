/*
 * Base type for one laid-out item's index, offset and size, with a toString that reports all
 * three.
 */
package snapper;

import a00.g_2;

public abstract class SnapperLayoutItemInfo {
    public abstract int getIndex();
    public abstract int getOffset();
    public abstract int getSize();

    @Override
    public final String toString() {
        // Each getter is called once, and the values are joined with the literal labels by
        // a00.g_2.e and c6.c_2.a.
        int index = getIndex();
        int offset = getOffset();
        int size = getSize();
        StringBuilder builder = g_2.e("SnapperLayoutItemInfo(index=", index, ", offset=", offset, ", size=");
        return c6.c_2.a(builder, size, ")");
    }
}
