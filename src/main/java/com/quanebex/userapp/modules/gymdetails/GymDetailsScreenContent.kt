/*
 * Binds a content lambda and a view model so GymDetailsScreen can be passed as a parameterless
 * composable, and invoke forwards both unchanged.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.runtime.Composable

private class GymDetailsScreenContent(
    private val content: @Composable () -> Unit,
    private val model: GymDetailsViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GymDetailsScreen(
            content = content,
            model = model
        )
    }
}
