package com.norvorio.community.question

import androidx.compose.ui.focus.c_2

/**
 * Calls b on the given focus manager each time it is invoked.
 */
class ClearFocusAction(private val focusManager: c_2) : () -> Unit {
    override fun invoke() {
        focusManager.b()
    }
}
