/*
 * A shared holder whose ColorScheme gets 0, then 2 doubling up to 64.
 */
package app.theme3;

public final class DefaultColorScheme {
    public static final ColorSchemeHolder defaultColorScheme =
            new ColorSchemeHolder(new ColorScheme(0, 2, 4, 8, 16, 32, 64));
}
