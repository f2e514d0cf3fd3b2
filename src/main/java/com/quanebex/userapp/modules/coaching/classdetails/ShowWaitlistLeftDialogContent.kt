/*
 * Composes ShowWaitlistLeftDialog for the given view model and adds nothing of its own.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.compose.runtime.Composable

@Composable
private fun ShowWaitlistLeftDialogContent(viewModel: ClassDetailsViewModel) {
    ShowWaitlistLeftDialog(viewModel)
}
