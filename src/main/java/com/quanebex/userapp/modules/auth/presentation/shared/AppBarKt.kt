/*
 * Builds the top bar for the auth screens in two versions, one on Material 2 and one on Material
 * 3, each with an empty title and the caller's composable in the navigation slot. The matching
 * "Help" button appears in the actions slot only when a help callback is passed, so leaving it
 * null gives a bar with no actions.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme as M3MaterialTheme
import androidx.compose.material3.Text as M3Text
import androidx.compose.material3.TopAppBar as M3TopAppBar

// The caller's content is placed in the navigation icon slot; the title stays empty.
@Composable
fun authAppBar(
    content: (@Composable () -> Unit)? = null,
    onHelpClick: (() -> Unit)? = null
) {
    // Zero elevation leaves no shadow, so the bar blends into the surface-coloured screen below
    // it.
    TopAppBar(
        elevation = 0.dp,

        navigationIcon = content,
        actions = {
            onHelpClick?.let {
                HelpButton(onClick = onHelpClick)
            }
        },
        title = {},
        backgroundColor = MaterialTheme.colors.surface
    )
}

/**
 * The opt-in is needed because the Material 3 TopAppBar is marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun authAppBarM3(
    content: @Composable () -> Unit = {},
    onHelpClick: (() -> Unit)? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets

) {
    // The window insets are passed through so a caller can change or drop the default system-bar
    // padding. Every content colour is set to onSurface, so the navigation content and the help
    // action match the title colour.
    M3TopAppBar(
        navigationIcon = content,
        actions = {
            onHelpClick?.let {
                HelpButtonM3(onClick = onHelpClick)
            }
        },
        title = {},
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = M3MaterialTheme.colorScheme.surface,
            titleContentColor = M3MaterialTheme.colorScheme.onSurface,
            navigationIconContentColor  = M3MaterialTheme.colorScheme.onSurface,
            actionIconContentColor = M3MaterialTheme.colorScheme.onSurface,

        )
    )
}


@Composable
fun HelpButton(
    onClick: () -> Unit = {}
) {
    // The IconButton holds a text label instead of an icon, so its touch target surrounds the
    // word.
    IconButton(
        onClick = onClick,
        content = {
            Row {
                Text(
                    text = "Help",
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface
                )


            }
        }
    )
}
@Composable
fun HelpButtonM3(
    onClick: () -> Unit = {}
) {
    // This reads the ambient colour. Inside authAppBarM3's actions slot it resolves to
    // actionIconContentColor, which is onSurface.
    val contentColor = LocalContentColor.current
    FilledTonalButton(
        onClick=onClick,

        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = contentColor,
            disabledContentColor = contentColor.copy(alpha = 0.38f)

        )
    ){
        M3Text(
            text = "Help",
            style = M3MaterialTheme.typography.bodyMedium,
            color = M3MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Start
        )
    }


}
