/*
 * Handles a newly added chat message by parsing its custom attributes and, unless they carry a
 * non-blank mobile temporary UUID, converting the message into a list item and storing it. A
 * message-received event follows unless the attributes hold a reaction log. The view is then
 * marked as being at the bottom. A ConversationsException thrown anywhere in this flow is turned
 * into a snackbar error event.
 */
package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.conversations.ConversationsException
import com.twilio.conversations.Message
import logging.AppLogger

internal class ConversationListenerOnMessageAdded(
    private val message: Message,
    private val viewModel: ConversationsViewModel
) {
    suspend fun invoke() {
        try {
            viewModel.run {
                val attributesJson = message.attributes.toString()
                val attributes = try {
                    // A parse failure yields null attributes, so the message is treated as having
                    // no temporary UUID and is stored.
                    jsonAdapter.fromJson(attributesJson)
                } catch (exception: Exception) {
                    AppLogger.warn("Unable to get CustomAttributes")
                    null
                }

                if(attributes?.mobile?.mobileTemporaryUUID.isNullOrBlank()) {
                    val textMessage =
                        dataConverter.convertMessageToConversationListItem(
                            message,
                            getCurrentUserId(),
                            previousMessageDate = messages.value.lastOrNull()?.date
                        )

                    messagesStorage.insertOrReplace(textMessage)
                    // Reaction-log messages are stored without the message-received effect.
                    if(attributes?.chatReactionLog == null)
                        _events.emit(ConversationsViewModel.SideEffect.MessageReceived)
                }
                // Runs even when the message was skipped because of its temporary UUID.
                isAtBottom.value = true
            }
        } catch (exception: ConversationsException) {
            viewModel._events.emit(
                ConversationsViewModel.SideEffect.ShowSnackbarError(
                    exception.error
                )
            )
        }
    }
}
