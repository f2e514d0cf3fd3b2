/*
 * Composes ShowCancelReservationDialog for the given view model and adds nothing of its own.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.compose.runtime.Composable

@Composable
private fun ShowCancelReservationDialogContent(viewModel: ClassDetailsViewModel) {
    ShowCancelReservationDialog(viewModel)
}
