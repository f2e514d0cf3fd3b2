/*
 * Exposes subtitle1 as a function, so theme changes to it carry over.
 */
package typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

fun Typography.subtitle(): TextStyle = subtitle1
