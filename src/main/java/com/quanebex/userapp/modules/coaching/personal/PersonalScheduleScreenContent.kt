package com.quanebex.userapp.modules.coaching.personal

import androidx.compose.runtime.Composable

// Re-invokes the personal schedule screen with the captured content and view model.
class PersonalScheduleScreenContent(
    private val content: @Composable () -> Unit,
    private val viewModel: PersonalScheduleViewModel,
) {
    @Composable
    operator fun invoke() {
        // The content is passed through untouched; the screen decides where it is placed.
        PersonalScheduleScreen(content, viewModel)
    }
}
