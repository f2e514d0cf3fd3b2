/*
 * Refreshes the Evolt status through evoltService, passing false as the only argument.
 */
package com.quanebex.userapp.modules.coaching

private suspend fun CoachingViewModel.onUpdateEvolt() {
    evoltService.refreshEvoltStatus(false)
}
