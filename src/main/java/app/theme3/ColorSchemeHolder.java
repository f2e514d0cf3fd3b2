/*
 * Wraps a single ColorScheme, exposed as the final field spacing.
 */
package app.theme3;

// Holds a ColorScheme
public final class ColorSchemeHolder {
    public final ColorScheme spacing;

    public ColorSchemeHolder(ColorScheme colorScheme) {
        this.spacing = colorScheme;
    }
}
