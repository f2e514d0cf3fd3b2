/*
 * Keeps the pill background as one fixed ARGB colour, not read from any theme.
 */
package sq

import androidx.compose.ui.graphics.Color

/** Fixed colours of the SDK's pills. */
object SdkColors {
    val pillBackground = Color(0xFFEDEAF7)
}
