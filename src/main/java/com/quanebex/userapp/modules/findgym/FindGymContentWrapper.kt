/*
 * A restart lambda that re-runs FindGym with the same view model and content. It forces
 * recomposition by setting the lowest bit of the stored changed flags.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class FindGymContentWrapper(private val viewModel: FindGymViewModel, private val content: @Composable () -> Unit, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unusedFlags: Int) {
        FindGym(viewModel, content, composer, updateChangedFlags(changed or 1))
    }
}
