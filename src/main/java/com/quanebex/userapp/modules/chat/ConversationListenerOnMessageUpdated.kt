package com.quanebex.userapp.modules.chat

import com.twilio.conversations.Message
import logging.AppLogger

private class ConversationListenerOnMessageUpdated(
    private val reason: Message.UpdateReason,
    private val message: Message,
    private val viewModel: ConversationsViewModel
) {
    suspend fun invoke() {
        when (reason) {
            Message.UpdateReason.ATTRIBUTES -> {
                val attributesJson = message.attributes.toString()
                // Attributes that fail to parse are logged and yield null, which ends the update
                // without touching storage.
                val reactions = try {
                    jsonAdapter.value.fromJson(attributesJson)
                } catch (exception: Exception) {
                    AppLogger.instance.warn("Unable to get CustomAttributes")
                    null
                }

                reactions?.let {
                    viewModel.messagesStorage.updateAttributes(
                        messageSid = message.sid,
                        attributesUpdated = it
                    )

                    // Dismiss is emitted only after the stored attributes were replaced.
                    viewModel.eventFlow.emit(ConversationsViewModel.SideEffect.Dismiss)

                    AppLogger.instance.info("Message updated: ${message.sid}, reason: $reason")
                } ?: return
            }

            else -> {}
        }
    }
}
