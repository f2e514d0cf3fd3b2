/*
 * Extension properties that name three Material Typography styles for exercise text.
 */
package icons

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** An exercise's title and the set count under it. */
val Typography.titleStyle: TextStyle get() = h6
val Typography.subtitleStyle: TextStyle get() = body2
val Typography.exerciseTitle: TextStyle get() = subtitle1
