package com.quanebex.userapp.modules.gymdetails

import androidx.compose.runtime.Composer
import f10.x_2

/**
 * Get-pass error dialog recomposition — captures the [viewModel] reference and
 * passes the updated changed flags `updateFlags or 1`.
 */
internal class ShowGetPassErrorDialogContent(
    private val viewModel: GymDetailsViewModel,
    private val updateFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Bit 1 is set on the captured flags before they are passed on to ShowGetPassErrorDialog.
        val changedFlags = x_2.E(updateFlags or 1)
        ShowGetPassErrorDialog(viewModel, composer, changedFlags)
    }
}
