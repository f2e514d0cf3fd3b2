/*
 * Draws the back icon, using CanNavigateUp to decide whether going back is possible and
 * OnBackClick to send taps to the view model.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.navBackIcon

class TopBarContent(
  private val fragment: ActivityHistoryFragment
) {
  @Composable
  operator fun invoke() {
  
  navBackIcon(canNavigateBack = CanNavigateUp(fragment),
      onNavigateBack = OnBackClick(fragment))
  }
}
