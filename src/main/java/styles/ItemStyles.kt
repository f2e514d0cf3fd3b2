/*
 * Both roles alias Material slots, so the theme's typography decides their look.
 */
package styles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** A list row's title and its caption line. */
val Typography.itemTitle: TextStyle get() = subtitle1
val Typography.itemCaption: TextStyle get() = caption
