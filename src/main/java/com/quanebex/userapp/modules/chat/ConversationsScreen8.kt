package com.quanebex.userapp.modules.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onOpenFileClicked taking the message id string.
 */
internal class ConversationsScreen8(viewModel: Any?) : FunctionReferenceImpl(
    1, viewModel, ConversationsViewModel::class.java, "onOpenFileClicked",
    "onOpenFileClicked(Ljava/lang/String;)V", 0
), Function1<String, Unit> {
    /**
     * Throws if the receiver is not a ConversationsViewModel.
     */
    override fun invoke(messageId: String) {
        (receiver as ConversationsViewModel).onOpenFileClicked(messageId)
    }
}
