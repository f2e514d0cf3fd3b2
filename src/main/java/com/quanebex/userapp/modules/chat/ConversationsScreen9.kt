package com.quanebex.userapp.modules.chat

import app.chat.conversations.MediaItemData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound two-argument reference to onDownloadClick; arity 2 matches the message id and media
 * item.
 */
internal class ConversationsScreen9(viewModel: Any?) : FunctionReferenceImpl(
    2, viewModel, ConversationsViewModel::class.java, "onDownloadClick",
    "onDownloadClick(Ljava/lang/String;)V",
    0
), Function2<String, MediaItemData, Any?> {
    /**
     * Arguments are forwarded in order: message id first, then media item.
     */
    override fun invoke(messageId: String, mediaItemData: MediaItemData): Any? {
        return (receiver as ConversationsViewModel).onDownloadClick(messageId)
    }
}
