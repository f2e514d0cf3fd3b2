/*
 * Wraps a view model as a no-argument function whose invoke calls onRemoveMessage and returns that
 * result.
 */
package com.quanebex.userapp.modules.chat

import kotlin.jvm.internal.FunctionReferenceImpl

internal class MessageActionsDialogView2(viewModel: Any?) : FunctionReferenceImpl(
    0, viewModel, ConversationsViewModel::class.java, "onRemoveMessage", "onRemoveMessage()V", 0
), Function0<Any?> {
    override fun invoke(): Any? {
        // The receiver must be a ConversationsViewModel, or this cast throws.
        return (receiver as ConversationsViewModel).onRemoveMessage()
    }
}
