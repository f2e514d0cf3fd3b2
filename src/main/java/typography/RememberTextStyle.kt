/*
 * Turns an SDK font entry into a Compose TextStyle and rebuilds it only when the entry changes by
 * equals.
 */
package typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.selvavo.TextStyleSpec

/** The text style an SDK font entry describes; the default style while the SDK has none. */
@Composable
fun rememberTextStyle(spec: TextStyleSpec?): TextStyle = remember(spec) {
    // Weight is clamped to 1..1000 because FontWeight rejects values outside that range, so 1200
    // becomes 1000. A missing line height or letter spacing stays unspecified and is inherited.
    if (spec == null) TextStyle.Default else TextStyle(
        fontSize = spec.size.sp,
        fontWeight = FontWeight(spec.weight.coerceIn(1, 1000)),
        lineHeight = spec.lineHeight?.sp ?: TextUnit.Unspecified,
        letterSpacing = spec.letter?.sp ?: TextUnit.Unspecified,
    )
}
