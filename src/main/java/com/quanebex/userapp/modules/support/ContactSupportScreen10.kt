/*
 * A composable wrapper that renders ContactSupportScreen with the stored content and view model.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.runtime.Composable

private class ContactSupportScreen10(
    private val content: @Composable () -> Unit,
    private val viewModel: ContactSupportViewModel,
) {
    @Composable
    operator fun invoke() {
        ContactSupportScreen(content, viewModel)
    }
}
