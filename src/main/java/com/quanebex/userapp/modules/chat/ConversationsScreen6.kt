package com.quanebex.userapp.modules.chat

import app.chat.conversations.MediaItemData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onImageClicked; the descriptor names the MediaItemData parameter
 * type.
 */
internal class ConversationsScreen6(viewModel: Any?) : FunctionReferenceImpl(
    1, viewModel, ConversationsViewModel::class.java, "onImageClicked",
    "onImageClicked(Lcom/quanebex/userapp/shared/conversations/MediaItemData;)V", 0
), Function1<MediaItemData, Unit> {
    /**
     * The cast throws unless the receiver is a ConversationsViewModel.
     */
    override fun invoke(mediaItemData: MediaItemData) {
        (receiver as ConversationsViewModel).onImageClicked(mediaItemData)
    }
}
