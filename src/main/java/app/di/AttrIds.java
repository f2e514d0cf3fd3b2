/*
 * Groups raw attribute resource ids into three public int arrays; the class holds no logic.
 */
package app.di;

public final class AttrIds {
    public static final int[] BaseTheme = {
            2130968894, 2130968895, 2130968896
    };

    public static final int[] LoaderIndicator = {
            2130969277
    };

    public static final int[] ViewColorAttrs = {
            2130969242, 2130969243, 2130969245, 2130969248, 2130969413
    };
}
