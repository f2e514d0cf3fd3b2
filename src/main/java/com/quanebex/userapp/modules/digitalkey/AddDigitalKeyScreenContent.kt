/*
 * Wraps AddDigitalKeyScreen for the given view model as a composable function object, ignoring the
 * Composer and changed arguments.
 */
package com.quanebex.userapp.modules.digitalkey

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class AddDigitalKeyScreenContent(private val viewModel: AddPassViewModel) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        AddDigitalKeyScreen(viewModel)
    }
}
