package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.conversations.ConversationsException
import com.twilio.conversations.Message
import logging.AppLogger

private class ConversationListenerOnMessageAdded(
    private val message: Message,
    private val viewModel: ConversationsViewModel
) {
    suspend fun invoke() {
        try {
            viewModel.run {
                val attributesJson = message.attributes.toString()
                val attributes = try {
                    jsonAdapter.value.fromJson(attributesJson)
                } catch (exception: Exception) {
                    AppLogger.instance.warn("Unable to get CustomAttributes")
                    null
                }

                // A message carrying a temporary mobile UUID is skipped here; only messages
                // without one are converted and stored.
                if(attributes?.mobile?.mobileTemporaryUUID.isNullOrBlank()) {
                    val textMessage =
                        dataConverter.convert(
                            message,
                            getCurrentUserId(),
                            messages.value.lastOrNull()?.timestamp
                        )

                    messagesStorage.upsertMessage(textMessage)
                    // Reaction-log messages are stored without dismissing the current side effect.
                    if(attributes?.chatReactionLog == null)
                        eventFlow.emit(ConversationsViewModel.SideEffect.Dismiss)
                }
                // Runs for every added message, whether or not it was stored.
                isAtBottom.value = true
            }
        } catch (exception: ConversationsException) {
            viewModel.eventFlow.emit(
                ConversationsViewModel.SideEffect.ShowSnackbarError(
                    exception.error
                )
            )
        }
    }
}
