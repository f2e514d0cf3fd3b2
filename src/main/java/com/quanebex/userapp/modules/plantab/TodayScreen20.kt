/*
 * Composable wrapper that draws TodayScreen with the view model it was given.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.runtime.Composable

class TodayScreen20(
    private val viewModel: PlanViewModel,
) {
    @Composable
    operator fun invoke() {
        TodayScreen(viewModel)
    }
}
