/*
 * Draws an optional Done button for a top bar's trailing slot. The instance holds the callback and
 * the flag, and is invoked like a function with the bar's RowScope, which the body never reads.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.tertiaryButtonStyled

/**
 * Trailing action for a top bar, invoked with that bar's RowScope.
 */
private class ContactSupportDoneAction(
    private val onDoneClick: () -> Unit,
    private val showDoneButton: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val onDoneClick = onDoneClick
        // With the flag false, nothing is drawn, so the row keeps no space for the button.
        if (showDoneButton) {
            // The loading state is always false here.
            tertiaryButtonStyled(
                    text      = stringResource(R.string.done),
                    isLoading = false,
                    onClick   = onDoneClick,
            )
        }
    }
}
