/*
 * Wraps a FocusManager as a no-argument function that clears focus when called.
 */
package com.norvorio.community.question

import androidx.compose.ui.focus.FocusManager

class ClearFocusAction(private val focusManager: FocusManager) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
    }
}
