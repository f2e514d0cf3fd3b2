/*
 * Small view helpers shared by screens: a thin divider tinted from the surface's content color,
 * and a factory for a ComposeView that can sit inside a view-based screen.
 */
package com.quanebex.userapp.shared.components

import android.content.Context
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.1f),
) = Divider(modifier = modifier, color = color, thickness = thickness)

/**
 * A compose view whose composition is disposed with its view tree's lifecycle.
 */
fun Context.createComposeView() = ComposeView(this).apply {
    // With this strategy the composition lives until the view tree's lifecycle owner is destroyed,
    // not merely until the view is detached.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
}

@JvmName("createComposeViewOf")
fun createComposeView(context: Context) = context.createComposeView()
