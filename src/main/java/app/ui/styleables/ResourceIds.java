/*
 * Holds fixed int arrays under named constants. The values are literals, not computed, so a
 * position within an array always refers to the same literal as written.
 */
package app.ui.styleables;

public final class ResourceIds {
    public static final int[] paddingAttrs = {16844014, 2130968587, 2130969528, 2130970015};
    public static final int[] appearanceAttrs = {16842960, 2130969051, 2130969108, 2130969119, 2130969324, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969685};
    public static final int[] dividerAttrs = {2130969783};
    public static final int[] iconAttrs = {16842755, 16843245, 2130968652, 2130969597};
    public static final int[] textAttrs = {16842753, 16842960, 2130969691};
}
