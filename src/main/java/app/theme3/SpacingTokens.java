/*
 * Builds a Material Shapes from sizes 8, 12 and 16 and a Material3 Shapes from 4, 8, 12, 16 and
 * 24, all passed positionally through SizeValues.of.
 */
package app.theme3;

import sizes.SizeValues;

public final class SpacingTokens {
    public static final androidx.compose.material.Shapes contentPadding = new androidx.compose.material.Shapes(
            SizeValues.of(8), SizeValues.of(12), SizeValues.of(16)
    );

    public static final androidx.compose.material3.Shapes cardPadding = new androidx.compose.material3.Shapes(
            SizeValues.of(4), SizeValues.of(8), SizeValues.of(12), SizeValues.of(16), SizeValues.of(24)
    );
}
