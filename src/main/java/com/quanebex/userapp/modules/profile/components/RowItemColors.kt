/*
 * Supplies the profile row colours as Compose State values. rowItemColors reads the theme's
 * surface colours and two extended text colours. RowItemColors turns each of them into a per-call
 * State, which fades for disabled rows.
 */
package com.quanebex.userapp.modules.profile.components

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.quanebex.userapp.shared.theme.LocalExtendedColors

/** Colours of a profile row's title, subtitle, value and background, for the enabled or the disabled row. */
interface ColorProvider {
    @Composable
    fun titleColor(enabled: Boolean): State<Color>

    @Composable
    fun subtitleColor(enabled: Boolean): State<Color>

    @Composable
    fun valueColor(enabled: Boolean): State<Color>

    @Composable
    fun backgroundColor(enabled: Boolean): State<Color>
}

/**
 * Keeps the four base colours and derives the disabled variants on each call instead of storing
 * them.
 */
private class RowItemColors(
    private val title: Color,
    private val subtitle: Color,
    private val value: Color,
    private val background: Color,
) : ColorProvider {
    /**
     * rememberUpdatedState keeps one State per call site and writes the new colour into it on
     * every recomposition. Toggling enabled therefore changes the value without creating a new
     * State.
     */
    @Composable
    override fun titleColor(enabled: Boolean) = rememberUpdatedState(if (enabled) title else title.copy(alpha = ContentAlpha.disabled))

    @Composable
    override fun subtitleColor(enabled: Boolean) = rememberUpdatedState(if (enabled) subtitle else subtitle.copy(alpha = ContentAlpha.disabled))

    @Composable
    override fun valueColor(enabled: Boolean) = rememberUpdatedState(if (enabled) value else value.copy(alpha = ContentAlpha.disabled))

    @Composable
    override fun backgroundColor(enabled: Boolean) = rememberUpdatedState(background)
}

/** The theme's row colours; a disabled row fades its texts and keeps its background. */
@Composable
fun rowItemColors(): ColorProvider = RowItemColors(
    title = MaterialTheme.colors.onSurface,
    subtitle = LocalExtendedColors.current.textSecondary,
    value = LocalExtendedColors.current.textSecondary,
    background = MaterialTheme.colors.surface,
)
