/*
 * Renders a PIN entry field in Compose. A single BasicTextField holds the whole string, and its
 * decoration draws one box per allowed digit, marking the box at the current text length as
 * focused. Each box's border comes from borderBrush, which chooses a width by error, then focus,
 * and animates it only while enabled. Below the boxes, a progress spinner or an error message
 * animates in and out, and loading takes priority over the error. The caller owns the text state,
 * and edits longer than maxLength never reach it.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.shared.theme.currentAppDimens
import pin.PinColors
import pin.PinDefaults

/**
 * The text is fully controlled by the caller, and an edit is forwarded only when its length is at
 * most maxLength. With maxLength 6 and "123456" shown, typing a seventh digit produces "1234567",
 * which is dropped, so the field stays at "123456". A pasted string that is too long is rejected
 * whole, not truncated. The modifier applies to the inner text field, not the outer Column.
 */
@Composable
fun PinTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    maxLength: Int = 6,
    spacing: Dp = currentAppDimens().spacing.medium,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    errorText: String? = null,
    isError: Boolean = false,
    isLoading: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    shape: Shape = RoundedCornerShape(8.dp),
    colors: PinColors = PinDefaults.default(),
) {
    // The Column always fills the width, whatever modifier the caller passes.
    Column(modifier = Modifier.fillMaxWidth()) {
        // A color set in textStyle wins. Only an unspecified color falls back to the PinColors
        // text color for the current enabled state.
        val textColor = textStyle.color.takeOrElse { colors.textColor(enabled).value }
        val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

        BasicTextField(
            value = text,
            onValueChange = {
                if (it.length <= maxLength) onValueChange.invoke(it)
            },
            modifier = modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            enabled = enabled,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            // The digits are drawn by the boxes below; the inner text field itself is not placed.
            decorationBox = { _ ->
                Row(
                    modifier = Modifier
                        .semantics {
                            // A null or blank description sets nothing, so no empty label is
                            // exposed to accessibility services.
                            if (!contentDescription.isNullOrBlank()) {
                                this.contentDescription = contentDescription
                            }
                        },
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // All maxLength boxes are drawn, including empty ones. Slots past the end of
                    // the text get an empty string.
                    repeat(maxLength) { index ->
                        val char = if (index < text.length) text[index].toString() else ""
                        // The focused box is the first empty slot, not real keyboard focus. With
                        // "12" and maxLength 6, index 2 is focused. Once the text is full at
                        // length 6, no index equals 6, so no box is focused.
                        val isFocused = text.length == index

                        // Equal weight makes the boxes split the row width evenly, with spacing
                        // between them.
                        PinTextFieldDecorationBox(
                            modifier = Modifier.weight(1f),
                            text = char,
                            enabled = enabled,
                            isError = isError,
                            isFocused = isFocused,
                            colors = colors,
                            shape = shape,
                            borderStroke = borderBrush(
                                enabled,
                                isError,
                                isFocused,
                                colors
                            ),
                            textStyle = mergedTextStyle,
                        )
                    }
                }
            }
        )

        // The area shows while loading, or when there is an error with non-blank text. An error
        // flag with a blank message keeps it hidden.
        AnimatedVisibility(
            visible = (isError && !errorText.isNullOrBlank()) || isLoading,
        ) {
            Row(
                modifier = Modifier
                    .padding(top = currentAppDimens().spacing.medium)
            ) {
                // Loading is checked first, so when isLoading and isError are both true, only the
                // spinner is shown.
                when {
                    isLoading -> {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    }

                    isError -> {
                        if (!errorText.isNullOrBlank()) {
                            Text(
                                text = errorText,
                                color = colors.errorColor().value,
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    letterSpacing = (-0.4).sp,
                                    lineHeight = 22.sp,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one slot: the character centered in a 50dp-wide bordered area with 16dp vertical padding,
 * inside a Box that takes the caller's modifier, such as the row weight. The default borderStroke
 * is computed from the other flags, so callers that pass only flags get the same border rule as
 * the field.
 */
@Composable
fun PinTextFieldDecorationBox(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isError: Boolean = false,
    isFocused: Boolean,
    colors: PinColors = PinDefaults.default(),
    shape: Shape = RoundedCornerShape(8.dp),
    borderStroke: State<BorderStroke> = borderBrush(enabled, isError, isFocused, colors),
    textStyle: TextStyle = TextStyle.Default,
) {
    Box(
        modifier = modifier
    ) {
        // The stroke State is read here during composition, so changes to width or color recompose
        // the box.
        val stroke = borderStroke.value
        Text(
            text = text,
            modifier = Modifier
                .width(50.dp)
                .border(stroke.width, stroke.brush, shape)
                .padding(vertical = 16.dp),
            color = colors.textColor(enabled).value,
            textAlign = TextAlign.Center,
            style = textStyle,
        )
    }
}

// The border width animates only while enabled; a disabled box keeps the unfocused width.
@Composable
fun borderBrush(
    enabled: Boolean,
    isError: Boolean,
    isFocused: Boolean,
    colors: PinColors,
): State<BorderStroke> {
    val borderColor = colors.borderColor(enabled, isError, isFocused)
    // Error comes before focus, so an errored box that is also focused gets ErrorBorderWidth.
    val targetWidth = when {
        isError -> PinDefaults.ErrorBorderWidth
        isFocused -> PinDefaults.FocusedBorderWidth
        else -> PinDefaults.UnfocusedBorderWidth
    }
    val width = if (enabled) {
        animateDpAsState(targetValue = targetWidth, animationSpec = tween(durationMillis = 100))
    } else {
        rememberUpdatedState(PinDefaults.UnfocusedBorderWidth)
    }
    // A new stroke is built on each recomposition from the current width and color. Wrapping it in
    // rememberUpdatedState lets callers read it as a State.
    return rememberUpdatedState(BorderStroke(width.value, SolidColor(borderColor.value)))
}
