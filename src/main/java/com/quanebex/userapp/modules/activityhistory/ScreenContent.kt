/*
 * Draws the fragment's activity history screen with its view model, using TopBarContent to build
 * the top bar.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.compose.runtime.Composable

class ScreenContent(
  private val fragment: ActivityHistoryFragment
) {
  @Composable
  operator fun invoke() {
  
  fragment.ActivityHistoryScreen(viewModel = fragment.viewModel,
      topBar = { TopBarContent(fragment)() })
  }
}
