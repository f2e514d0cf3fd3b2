/*
 * Stores button arguments in an object whose invoke composes MainButton, so a caller can pass the
 * button around as a value and draw it later.
 */
package com.norvorio.community.uicomponents

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Calls MainButton again with the arguments it was last given.
internal class MainButtonContent(
    private val changed: Int,
    private val defaultBits: Int,
    private val modifier: Modifier,
    private val text: String,
    private val onClick: () -> Unit,
    private val enabled: Boolean
) {
    @Composable
    operator fun invoke() {
        MainButton(
            modifier = modifier,
            text = text,
            onClick = onClick,
            enabled = enabled
        )
    }
}
