/*
 * Each card role aliases a Material Typography slot, so a theme that changes that slot changes the
 * card text too.
 */
package textstyles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Text of the program engine's workout cards: title, corner subtitle and detail rows. */
val Typography.cardTitle: TextStyle get() = h6
val Typography.cardSubtitle: TextStyle get() = caption
val Typography.cardDetail: TextStyle get() = body2
