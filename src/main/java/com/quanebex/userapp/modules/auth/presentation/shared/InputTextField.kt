/*
 * Renders a single-line outlined text field with an optional label, placeholder and icons, and
 * below it a slot for an error message. The caller owns the text: `value` is shown as given, and
 * every edit is sent back through `onValueChange`. The error message is drawn only when `isError`
 * is true and `error` is non-null. When `context.isAccessibilityEnabled()` returns true, a
 * launched effect moves focus onto that message after a delay. A remembered FocusRequester links
 * the effect to the error Text.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import accessibility.isAccessibilityEnabled

@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    placeholder: String? = null,
    enabled: Boolean = true,
    error: String? = null,
    isError: Boolean = false,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // `remember` keeps one FocusRequester across recompositions, so the request made inside the
    // effect reaches the requester attached to the error Text.
    val focusRequester = remember {
        FocusRequester()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The border uses onSurface both focused and unfocused, so focus does not change the
        // outline colour, while `isError` still sets the field's error state.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = false,
            textStyle = MaterialTheme.typography.body1,
            label = {
                label?.also {
                    // When `label` is null, the lambda still reaches OutlinedTextField but draws
                    // nothing.
                    Text(text = it)
                }
            },
            placeholder = {
                placeholder?.also {
                    Text(text = it)
                }
            },
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = MaterialTheme.colors.onSurface,
                unfocusedBorderColor = MaterialTheme.colors.onSurface
            )

        )

        // The minimum height of 18dp keeps space under the field even when no error is shown, so
        // the layout below moves less when a message appears.
        Box(Modifier.heightIn(min = 18.dp)) {
            if (isError && error != null) {
                val context = LocalContext.current

                // Moves focus to the error message after a short delay.
                LaunchedEffect(Unit) {
                    // Keyed on Unit, the effect runs once each time the error Text enters
                    // composition, not on every change of the message. If the error goes away
                    // within 600 ms, the effect leaves composition and its coroutine is cancelled
                    // before focus is requested.
                    if (context.isAccessibilityEnabled()) {
                        delay(600)
                        focusRequester.requestFocus()
                    }
                }

                // `focusRequester` comes before `focusable()` in the chain, so the request lands
                // on this Text as a focus target.
                Text(
                    text = error,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onFocusChanged { }
                        .focusable()
                        .semantics {
                            // The message is exposed with a prefix. For example, the error
                            // "Required" becomes the semantics error "Error: Required".
                            error("Error: $error")
                        },
                    style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.error)
                )
            }
        }
    }
}
