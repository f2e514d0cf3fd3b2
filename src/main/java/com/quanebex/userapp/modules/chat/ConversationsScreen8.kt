package com.quanebex.userapp.modules.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onDownloadClick taking the message id string.
 */
internal class ConversationsScreen8(viewModel: Any?) : FunctionReferenceImpl(
    1, viewModel, ConversationsViewModel::class.java, "onDownloadClick",
    "onDownloadClick(Ljava/lang/String;)V", 0
), Function1<String, Any?> {
    /**
     * Throws if the receiver is not a ConversationsViewModel.
     */
    override fun invoke(messageId: String): Any? {
        return (receiver as ConversationsViewModel).onDownloadClick(messageId)
    }
}
