package com.quanebex.userapp.modules.chat

import app.chat.conversations.MediaItemData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onImageClick; the descriptor names the MediaItemData parameter
 * type.
 */
internal class ConversationsScreen6(viewModel: Any?) : FunctionReferenceImpl(
    1, viewModel, ConversationsViewModel::class.java, "onImageClick",
    "onImageClick(Lapp/chat/conversations/MediaItemData;)V", 0
), Function1<MediaItemData, Any?> {
    /**
     * The cast throws unless the receiver is a ConversationsViewModel.
     */
    override fun invoke(mediaItemData: MediaItemData): Any? {
        return (receiver as ConversationsViewModel).onImageClick(mediaItemData)
    }
}
