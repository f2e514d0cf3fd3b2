/*
 * Colours and border widths for a PIN field, chosen for each box from its enabled, error and focus
 * state.
 */
package pin

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Colours of a one-digit-per-box code field, by the box's state. */
@Immutable
class PinColors(
    private val text: Color,
    private val error: Color,
    private val border: Color,
    private val focusedBorder: Color,
) {
    /**
     * ContentAlpha.disabled is read from composition, so these must run inside a composable; copy
     * replaces the alpha rather than scaling it.
     */
    @Composable
    fun textColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) text else text.copy(alpha = ContentAlpha.disabled))

    @Composable
    fun errorColor(): State<Color> = rememberUpdatedState(error)

    /**
     * Disabled wins over error, and error wins over focus: an enabled box that has an error and is
     * also focused gets the error colour.
     */
    @Composable
    fun borderColor(enabled: Boolean, isError: Boolean, isFocused: Boolean): State<Color> = rememberUpdatedState(
        when {
            !enabled -> border.copy(alpha = ContentAlpha.disabled)
            isError -> error
            isFocused -> focusedBorder
            else -> border
        }
    )
}

object PinDefaults {
    val UnfocusedBorderWidth = 1.dp
    val FocusedBorderWidth = 2.dp
    val ErrorBorderWidth = 2.dp

    /**
     * Reads the current MaterialTheme colours, so it must be called during composition, and it
     * follows theme changes.
     */
    @Composable
    fun default(): PinColors = MaterialTheme.colors.run {
        PinColors(text = onSurface, error = error, border = onSurface.copy(alpha = ContentAlpha.disabled), focusedBorder = primary)
    }
}
