/*
 * Asks the view model to share a payload's file by coordinating a ShareFile event with the file's
 * URI and media type value. Payloads that are not MediaItemData, or that lack a URI or a type, are
 * ignored.
 */
package com.quanebex.userapp.modules.chat

import app.chat.conversations.ChatPayload
import app.chat.conversations.MediaItemData

class ShareFileClickHandler(
    private val viewModel: ConversationsViewModel
) : (ChatPayload) -> Unit {
    override fun invoke(chatPayload: ChatPayload) {
        val mediaPayload = chatPayload as? MediaItemData
        val mediaUri = mediaPayload?.mediaUri ?: return
        val mediaType = mediaPayload.mediaType ?: return
        viewModel.coordinate(
            ConversationsViewModel.UiEvent.ShareFile(mediaUri, mediaType.value)
        )
    }
}
