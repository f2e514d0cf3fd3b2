/*
 * Builds the light and dark ButtonColors sets from ColorPalette entries, each in its own static
 * block, run in textual order. Both pass nineteen positional arguments: a Color2 scheme base
 * first, then palette entries, one of which goes through Color2.withAlpha with 0.5F.
 */
package app.theme3;

import graphics.Color2;

public final class ButtonColorSets {

    public static final ButtonColors lightButtonColors;

    static {
        // The arguments are positional, so inserting or swapping one shifts every later slot.
        // paletteColor30 fills slots seven and nine here, and paletteColor35 fills slots five,
        // fourteen and seventeen.
        lightButtonColors = new ButtonColors(
                Color2.lightSchemeBase,
                ColorPalette.paletteColor37,
                ColorPalette.paletteColor38,
                ColorPalette.paletteColor05,
                ColorPalette.paletteColor35,
                ColorPalette.paletteColor36,
                ColorPalette.paletteColor30,
                ColorPalette.paletteColor31,
                ColorPalette.paletteColor30,
                ColorPalette.paletteColor02,
                ColorPalette.paletteColor22,
                ColorPalette.paletteColor24,
                ColorPalette.paletteColor26,
                ColorPalette.paletteColor35,
                ColorPalette.paletteColor14,
                Color2.withAlpha(ColorPalette.paletteColor31, 0.5F),
                ColorPalette.paletteColor35,
                ColorPalette.paletteColor29,
                ColorPalette.paletteColor31
        );
    }

    public static final ButtonColors darkButtonColors;

    static {
        // This set shares slots two to six, eight, ten and eighteen with the light set. Slots
        // eleven and thirteen name different fields, but paletteColor21/22 and 25/26 come from
        // identical literals, so their values still match. Slot nineteen differs: it uses
        // paletteColor33 where the light set uses paletteColor31.
        darkButtonColors = new ButtonColors(
                Color2.darkSchemeBase,
                ColorPalette.paletteColor37,
                ColorPalette.paletteColor38,
                ColorPalette.paletteColor05,
                ColorPalette.paletteColor35,
                ColorPalette.paletteColor36,
                ColorPalette.paletteColor35,
                ColorPalette.paletteColor31,
                ColorPalette.paletteColor31,
                ColorPalette.paletteColor02,
                ColorPalette.paletteColor21,
                ColorPalette.paletteColor23,
                ColorPalette.paletteColor25,
                ColorPalette.paletteColor30,
                ColorPalette.paletteColor29,
                Color2.withAlpha(ColorPalette.paletteColor33, 0.5F),
                ColorPalette.paletteColor30,
                ColorPalette.paletteColor29,
                ColorPalette.paletteColor33
        );
    }
}
