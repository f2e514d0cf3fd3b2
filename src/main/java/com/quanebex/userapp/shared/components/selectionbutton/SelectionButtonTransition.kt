/*
 * Animates a selection button's background and text colors with springs whenever its kind changes,
 * and returns them bundled as SelectionButtonValues.
 */
package com.quanebex.userapp.shared.components.selectionbutton

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import selection.SelectionButtonValues

@Composable
fun selectionButtonTransition(buttonKind: SelectionButtonKind): SelectionButtonValues =
  updateTransition(targetState = buttonKind, label = "").run {
    // SelectionButtonKindFirst maps to the theme primary color, and any other kind falls back to
    // the extended selection background.
    val backgroundColor = animateColor(
      transitionSpec = { spring() },
      label = ""
    ) { state ->
      when (state) {
        is SelectionButtonKind.SelectionButtonKindFirst -> MaterialTheme.colors.primary
        else -> LocalExtendedColors.current.selectionButtonBackground
      }
    }
    val textColor = animateColor(
      transitionSpec = { spring() },
      label = ""
    ) { state ->
      when (state) {
        is SelectionButtonKind.SelectionButtonKindFirst -> MaterialTheme.colors.onPrimary
        else -> MaterialTheme.colors.onBackground
      }
    }
    // Keyed on the remembered transition, so one values object is reused across recompositions
    // while the color State objects inside it keep updating as the animation runs.
    remember(this) {
      SelectionButtonValues(
        backgroundColor = backgroundColor,
        textColor = textColor,
      )
    }
  }
