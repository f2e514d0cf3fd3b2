/*
 * A shared callback taking a MediaItemData; invoke ignores the item and returns.
 */
package com.quanebex.userapp.modules.chat

import app.chat.conversations.MediaItemData

internal object ConversationsScreen25 : Function1<MediaItemData, Unit> {
    override fun invoke(mediaItem: MediaItemData) {
    }
}
