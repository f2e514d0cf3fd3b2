/*
 * Wraps the view model as a no-argument callback that calls updateEvoltConnection.
 */
package com.quanebex.userapp.modules.coaching

private class EvoltAppAction(private val viewModel: CoachingViewModel) : () -> Unit {
  override fun invoke() = viewModel.updateEvoltConnection()
}
