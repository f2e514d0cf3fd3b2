package com.quanebex.userapp.modules.chat

import app.chat.conversations.ChatPayload

/**
 * Singleton callback taking a ChatPayload; invoke returns without reading the payload.
 */
internal object ConversationsScreen30 : Function1<ChatPayload, Unit> {
    override fun invoke(payload: ChatPayload) {
    }
}
