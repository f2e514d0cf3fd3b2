/*
 * Singleton callback taking a ChatMessage of any payload type; invoke returns without acting.
 */
package com.quanebex.userapp.modules.chat

import app.chat.conversations.ChatMessage

internal object ConversationsScreen29 : Function1<ChatMessage<*>, Unit> {
    override fun invoke(message: ChatMessage<*>) {
    }
}
