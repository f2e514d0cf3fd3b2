/*
 * Forwards a back tap to the fragment's view model as UiEvent.Back.
 */
package com.quanebex.userapp.modules.activityhistory

class OnBackClick(
  private val fragment: ActivityHistoryFragment
) : () -> Unit {
  override fun invoke() {
    val viewModel = fragment.viewModel
    viewModel.coordinate(ActivityHistoryViewModel.UiEvent.Back)
  }
}
