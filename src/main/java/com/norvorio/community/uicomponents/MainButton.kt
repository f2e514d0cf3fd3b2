/*
 * Wraps a Material Button, forwarding modifier, enabled and onClick, and fills its row scope with
 * the content returned by MainButtonText for the given text.
 */
package com.norvorio.community.uicomponents

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The Compose form of MainButtonKt.java (its decompiled output): a Material button that shows the text.
 */
@Composable
fun MainButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        MainButtonText(text)(this)
    }
}
