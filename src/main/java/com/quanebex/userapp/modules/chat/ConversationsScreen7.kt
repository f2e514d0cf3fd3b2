package com.quanebex.userapp.modules.chat

import app.chat.conversations.MediaItemData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onVideoClicked; the descriptor names the MediaItemData parameter
 * type.
 */
internal class ConversationsScreen7(viewModel: Any?) : FunctionReferenceImpl(
    1, viewModel, ConversationsViewModel::class.java, "onVideoClicked",
    "onVideoClicked(Lcom/quanebex/userapp/shared/conversations/MediaItemData;)V", 0
), Function1<MediaItemData, Unit> {
    /**
     * The cast throws unless the receiver is a ConversationsViewModel.
     */
    override fun invoke(mediaItemData: MediaItemData) {
        (receiver as ConversationsViewModel).onVideoClicked(mediaItemData)
    }
}
