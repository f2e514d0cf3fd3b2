/*
 * Discards the TextFieldValue it receives and serves as a no-op text-change callback.
 */
package com.quanebex.userapp.modules.chat

import androidx.compose.ui.text.input.TextFieldValue

internal object IgnoreTextValue : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
    }
}
