/*
 * Captures GetPassButton's four arguments so the button can be passed around as a plain composable
 * lambda object, and invoke forwards them unchanged.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.runtime.Composable

private class GetPassButtonLambda(
    private val label: String,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val secondary: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GetPassButton(
            label = label,
            onClick = onClick,
            enabled = enabled,
            secondary = secondary
        )
    }
}
