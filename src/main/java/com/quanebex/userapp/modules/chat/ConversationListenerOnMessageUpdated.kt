/*
 * Reacts to a message update only when the reason is ATTRIBUTES. It re-parses the attributes,
 * writes them onto the stored message with that sid, emits MessageReceived and logs the update.
 * Any other update reason is ignored.
 */
package com.quanebex.userapp.modules.chat

import com.twilio.conversations.Message
import logging.AppLogger

internal class ConversationListenerOnMessageUpdated(
    private val reason: Message.UpdateReason,
    private val message: Message,
    private val viewModel: ConversationsViewModel
) {
    suspend fun invoke() {
        when (reason) {
            Message.UpdateReason.ATTRIBUTES -> {
                val attributesJson = message.attributes.toString()
                // The name says reactions, but this holds the whole parsed attributes object.
                val reactions = try {
                    jsonAdapter.fromJson(attributesJson)
                } catch (exception: Exception) {
                    AppLogger.warn("Unable to get CustomAttributes")
                    null
                }

                // If parsing fails or gives null, nothing is stored or emitted.
                reactions?.let {
                    viewModel.messagesStorage.updateMessageAttributes(message.sid, it)

                    // MessageReceived is emitted only after the stored attributes were replaced.
                    viewModel._events.emit(ConversationsViewModel.SideEffect.MessageReceived)

                    AppLogger.info("Message updated: ${message.sid}, reason: $reason")
                } ?: return
            }

            else -> {}
        }
    }
}
