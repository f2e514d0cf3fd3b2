/*
 * Shows a rounded text input with a submit button laid over its right end. The typed text lives
 * only in this composable's remembered state and reaches the caller through onSubmit when the
 * button is pressed. The button is enabled only when the keyboard is open or there is text,
 * nothing is loading, and the text is not blank. On every composition the current keyboard state
 * is also reported through onKeyboardOpened or onKeyboardClosed.
 */
@file:JvmName("PostTextFieldKt")

package com.norvorio.community.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.util.Keyboard
import com.norvorio.community.util.rememberKeyboardAsState
import style.Palette
import androidx.compose.ui.graphics.Color

@Composable
fun PostTextField(
    modifier: Modifier = Modifier,
    hint: String = sdkString(LocalSdkStrings, LocalizationKey.AddAnAnswerHint),
    buttonText: String = sdkString(LocalSdkStrings, LocalizationKey.PostButton),
    loading: Boolean,
    onKeyboardOpened: () -> Unit = {},
    onKeyboardClosed: () -> Unit = {},
    onSubmit: (String) -> Unit = {}
) {
    // The caller can neither set nor reset this text, and only sees it through onSubmit.
    val text = remember { mutableStateOf("") }
    val keyboardState = rememberKeyboardAsState()
    val isFocusedOrHasText = remember { mutableStateOf(false) }
    // The remembered holder is overwritten on every recomposition, so the flag always reflects the
    // current keyboard and text state. For example, a closed keyboard with the text "hi" gives
    // true.
    isFocusedOrHasText.value = keyboardState.value == Keyboard.Opened || text.value.length > 0
    val shape = RoundedCornerShape(32.dp)
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .clip(shape)
    ) {
        val focusManager = LocalFocusManager.current
        // The outer 16dp padding insets the border from the box edge. The trailing 60dp padding
        // inside the border keeps typed text from running under the button, which sits 24dp from
        // the end.
        TextField(
            value = text.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .border(1.dp, Palette.borderColor, shape)
                .padding(end = 60.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = MaterialTheme.colors.surface,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            shape = RoundedCornerShape(32.dp),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus(false) },
                onNext = { focusManager.clearFocus(false) }
            ),
            onValueChange = { text.value = it },
            placeholder = { Text(hint) }
        )
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button sends the current text, and the field keeps its contents after the press.
            Button(
                onClick = { onSubmit(text.value) },
                enabled = isFocusedOrHasText.value && !loading && !text.value.isBlank(),
                shape = shape
            ) {
                Text(buttonText)
            }
        }
    }
    // Reports the keyboard state to the caller on every composition
    if (keyboardState.value == Keyboard.Opened) {
        // One of these two callbacks runs on every recomposition, not only when the keyboard
        // changes, so handlers get repeated calls with the same state.
        onKeyboardOpened()
    } else {
        onKeyboardClosed()
    }
}
