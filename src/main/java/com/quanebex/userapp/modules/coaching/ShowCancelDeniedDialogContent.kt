/*
 * Composable callback that renders ShowCancelDeniedDialog for the held view model, passing through
 * x_2.E the changed value captured at construction with its lowest bit set.
 */
package com.quanebex.userapp.modules.coaching

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import f10.x_2

internal class ShowCancelDeniedDialogContent(
    private val viewModel: CoachingViewModel,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, flags: Int) {
        ShowCancelDeniedDialog(viewModel, composer, x_2.E(changed or 1))
    }
}
