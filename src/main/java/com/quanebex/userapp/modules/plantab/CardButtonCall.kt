/*
 * Holds every argument for one CardButton call and passes them on unchanged when invoked from a
 * composable, so the button's configuration can be captured once and rendered later.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class CardButtonCall(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val label: String,
    private val labelStyle: v2.i,
    private val onClick: () -> Unit,
    private val icon: @Composable () -> Unit,
    private val subtitle: String,
    private val trailing: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by name, so their order here does not matter.
        CardButton(
            modifier = modifier,
            enabled = enabled,
            label = label,
            labelStyle = labelStyle,
            onClick = onClick,
            icon = icon,
            subtitle = subtitle,
            trailing = trailing,
        )
    }
}
