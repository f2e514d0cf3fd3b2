/*
 * Singleton callback for a message id and a media item; invoke ignores both arguments.
 */
package com.quanebex.userapp.modules.chat

import app.chat.conversations.MediaItemData

internal object ConversationsScreen28 : Function2<String, MediaItemData, Unit> {
    override fun invoke(messageId: String, mediaItem: MediaItemData) {
    }
}
