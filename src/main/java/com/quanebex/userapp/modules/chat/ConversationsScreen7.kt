package com.quanebex.userapp.modules.chat

import app.chat.conversations.MediaItemData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onVideoClick; the descriptor names the MediaItemData parameter
 * type.
 */
internal class ConversationsScreen7(viewModel: Any?) : FunctionReferenceImpl(
    1, viewModel, ConversationsViewModel::class.java, "onVideoClick",
    "onVideoClick(Lapp/chat/conversations/MediaItemData;)V", 0
), Function1<MediaItemData, Any?> {
    /**
     * The cast throws unless the receiver is a ConversationsViewModel.
     */
    override fun invoke(mediaItemData: MediaItemData): Any? {
        return (receiver as ConversationsViewModel).onVideoClick(mediaItemData)
    }
}
