/*
 * Holds the SDK's fixed brand colour and the stock Material typography.
 */
package selvavo

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color

object SdkPalette {
    val primary = Color(0xFF6244BB)
}

object SdkTypography {
    val typography = Typography()
}
