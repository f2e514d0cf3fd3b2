/*
 * Returns keyboard state that starts as Closed. The effect, keyed on the current view, is rebuilt
 * when that view changes and receives the mutable state.
 */
package com.norvorio.community.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun rememberKeyboardAsState(): State<Keyboard> {
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current
    DisposableEffect(view) { KeyboardAsStateEffect(view, keyboardState)(this) }
    return keyboardState
}
