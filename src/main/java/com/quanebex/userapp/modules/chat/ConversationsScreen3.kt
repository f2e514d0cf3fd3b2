/*
 * Wraps a view model as a one-argument function that forwards each edited TextFieldValue to its
 * onMessageBodyChanged.
 */
package com.quanebex.userapp.modules.chat

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ConversationsScreen3(viewModel: Any?) : FunctionReferenceImpl(
    1, viewModel, ConversationsViewModel::class.java, "onMessageBodyChanged",
    "onMessageBodyChanged(Landroidx/compose/ui/text/input/TextFieldValue;)V", 0
), Function1<TextFieldValue, Any?> {
    override fun invoke(textFieldValue: TextFieldValue): Any? {
        // The stored receiver must be a ConversationsViewModel; any other object, or null, makes
        // this cast throw on invoke.
        return (receiver as ConversationsViewModel).onMessageBodyChanged(textFieldValue)
    }
}
