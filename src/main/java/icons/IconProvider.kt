/*
 * Two choices of icon set and one shared, changeable default.
 */
package icons

/** The icon set the program engine draws with: the brand's line icons (icon font style) or the full-colour set. */
enum class IconProvider {
    STITCH_FONT_PROVIDER,
    FULL_COLOR_PROVIDER;

    companion object {
        /**
         * Process-wide, so a new value applies to every later reader.
         */
        var defaultProvider: IconProvider = STITCH_FONT_PROVIDER
    }
}
