/*
 * Holds a divider's modifier, thickness and color so that calling the instance like a function
 * draws a HorizontalDivider with them.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal class HorizontalDividerLambda(
  private val modifier: Modifier,
  private val thickness: Dp,
  private val color: Color,
) {
  @Composable
  operator fun invoke() = HorizontalDivider(modifier = modifier, color = color, thickness = thickness)
}
