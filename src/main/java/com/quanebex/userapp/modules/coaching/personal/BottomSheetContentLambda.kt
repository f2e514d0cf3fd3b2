package com.quanebex.userapp.modules.coaching.personal

import androidx.compose.runtime.Composable
import com.quanebex.userapp.modules.coaching.data.ClubModel

// Re-invokes the bottom sheet content with the captured club and callbacks.
class BottomSheetContentLambda(
    private val model: ClubModel,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments pass in constructor order, so every invocation renders with the same captured
        // club and callbacks.
        BottomSheetContent(model, onPrimary, onSecondary)
    }
}
