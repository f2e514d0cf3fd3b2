/*
 * Draws a rounded, raised search field in one of two modes, chosen by whether a clear callback is
 * passed. In the first mode the field can be edited and takes focus when it first appears. In the
 * second the field is disabled inside a clickable surface that runs the callback on tap. The field
 * is controlled: it always shows text.value and only reports edits through onValueChange, so the
 * caller must write the new string back into the state for typing to appear. While the text is
 * empty, a hint row with the localized placeholder sits over the field.
 */
package com.norvorio.community.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.text.font.FontWeight
import design.AppColors
import androidx.compose.foundation.shape.RoundedCornerShape

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    text: MutableState<String> = mutableStateOf(""),
    onValueChange: (String) -> Unit = {},
    onClear: (() -> Unit)? = null,
    showClearIcon: Boolean = false
) {
    // When onClear is null the field can be edited and gets focus, because true is passed.
    // Otherwise a tap anywhere on the surface calls onClear, and the inner field is disabled so it
    // cannot take input or focus.
    if (onClear == null) Surface(
        modifier = modifier,
        elevation = 4.dp,
        shape = RoundedCornerShape(12.dp)
    ) { SearchBarItem(text, onValueChange, showClearIcon, true) }
    else Surface(
        onClick = { onClear() },
        modifier = modifier,
        elevation = 4.dp,
        shape = RoundedCornerShape(12.dp)
    ) { SearchBarItem(text, onValueChange, showClearIcon, false) }
}

@Composable
fun SearchBarItem(
    text: MutableState<String> = mutableStateOf(""),
    onValueChange: (String) -> Unit = {},
    showClearIcon: Boolean = false,
    focused: Boolean
) {
    val focusRequester = remember { FocusRequester() }
    // The key is Unit, so this effect runs once when the item enters composition. If focused
    // changes later, focus is not requested again.
    LaunchedEffect(Unit) {
        if (focused) focusRequester.requestFocus()
    }

    Box {
        // enabled follows focused, so only the editable mode accepts keyboard input. The keyboard
        // shows a Search action, but no keyboard action handler is set here.
        BasicTextField(
            value = text.value,
            onValueChange = onValueChange,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .defaultMinSize()
                .padding(12.dp)
                .focusRequester(focusRequester),
            enabled = focused,
            textStyle = TextStyle(
                color = MaterialTheme.colors.onSurface,
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            maxLines = 3,
            cursorBrush = SolidColor(TextFieldDefaults.textFieldColors().cursorColor(false).value)
        )
        // The placeholder row is drawn after the field in the Box, so it sits on top of the field
        // at the start edge. It disappears as soon as text.value holds at least one character.
        if (text.value.isEmpty()) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        horizontal = 4.dp,
                        vertical = 8.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When showClearIcon is true, a search icon in the hint color appears before the
                // placeholder text.
                if (showClearIcon) {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = null,
                        modifier = Modifier.padding(start = 12.dp),
                        tint = AppColors.hint
                    )
                }
                Text(
                    text = sdkString(LocalSdkStrings, LocalizationKey.SearchPlaceholder),
                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp), style = TextStyle(
                        color = AppColors.hint,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = (-0.02f).sp,
                        lineHeight = 20.sp
                    )
                )
            }
        }
    }
}
