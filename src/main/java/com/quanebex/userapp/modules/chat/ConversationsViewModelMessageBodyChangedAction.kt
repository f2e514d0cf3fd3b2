/*
 * Tells the view model the user is typing when the message body changes, logging the message of
 * any ConversationsException rather than rethrowing it.
 */
package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.conversations.ConversationsException
import logging.AppLogger

class MessageBodyChangedAction(
    private val viewModel: ConversationsViewModel,
) {
    suspend fun execute() {
        try {
            viewModel.typing()
        } catch (e: ConversationsException) {
            AppLogger.channel.log(e.errorInfo?.message)
        }
    }
}
