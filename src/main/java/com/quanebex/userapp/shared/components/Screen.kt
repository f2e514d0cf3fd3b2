/*
 * Wraps screen content in a full-size box painted with the theme background, where content color
 * defaults to the theme's onBackground and a snackbar host is pinned to the bottom center. It also
 * offers a right-to-left check on LayoutDirection and a composable that keeps the display awake
 * while it stays in composition.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.LayoutDirection
import screen.SnackbarConfig

@Composable
fun Screen(
  modifier: Modifier = Modifier,
  contentAlignment: Alignment = Alignment.TopStart,
  snackbarConfig: SnackbarConfig = SnackbarConfig(),
  content: @Composable () -> Unit
) {
  CompositionLocalProvider(
    LocalContentColor provides MaterialTheme.colors.onBackground
  ) {
    Box(
      modifier = modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.background),
      contentAlignment = contentAlignment
    ) {
      content()
      // Placed after content so that snackbars draw on top of it.
      SnackbarHost(hostState = snackbarConfig.hostState, modifier = Modifier.align(Alignment.BottomCenter), snackbar = snackbarConfig.snackbar)
    }
  }
}

@Composable
fun LayoutDirection.isRtl() = this == LayoutDirection.Rtl

@Composable
fun KeepScreenOn() {
  val currentView = LocalView.current
  // Keyed on Unit, so the flag is set once on entry and cleared only when this composable leaves
  // composition.
  DisposableEffect(Unit) {
    currentView.keepScreenOn = true
    onDispose { currentView.keepScreenOn = false }
  }
}
