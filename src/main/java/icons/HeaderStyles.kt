/*
 * Role names over a Typography's styles, so header text follows whichever typography they are read
 * from.
 */
package icons

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Title, byline and small label styles of the program engine's task and workout headers, and its option chips' label. */
val Typography.headerTitle: TextStyle get() = h5
val Typography.headerSubtitle: TextStyle get() = body2
val Typography.headerInfo: TextStyle get() = caption
val Typography.headerAction: TextStyle get() = button
/**
 * Same style as headerInfo; both read caption.
 */
val Typography.smallLabel: TextStyle get() = caption
val Typography.optionLabel: TextStyle get() = body1
