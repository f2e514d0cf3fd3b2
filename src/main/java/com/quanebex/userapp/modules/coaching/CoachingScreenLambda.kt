/*
 * Composable entry point that shows CoachingScreen bound to the given view model.
 */
package com.quanebex.userapp.modules.coaching

import androidx.compose.runtime.Composable

class CoachingScreenLambda(private val viewModel: CoachingViewModel) { @Composable operator fun invoke() { CoachingScreen(model = viewModel) } }
