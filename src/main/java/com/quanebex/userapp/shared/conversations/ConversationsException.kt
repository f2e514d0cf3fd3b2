/*
 * Pairs a Conversations SDK error with the chat error that decides which snackbar text is shown.
 */
package com.quanebex.userapp.shared.conversations

import androidx.annotation.StringRes
import com.quanebex.userapp.R
import com.twilio.util.ErrorInfo

/** What went wrong in the chat, with the text the snackbar shows for it. */
enum class ConversationsError(@StringRes val messageResId: Int) {
    /**
     * This is the constructor's default, so an exception built from an ErrorInfo alone reports a
     * failed send. The exception's message is the SDK error's message, or null when there is no
     * ErrorInfo.
     */
    MESSAGE_SEND_FAILED(R.string.coach_chat_error_message_send_failed),
    REACTION_UPDATE_FAILED(R.string.coach_chat_error_reaction_update_failed),
    MEDIA_FILE_SIZE_TOO_LARGE(R.string.coach_chat_error_media_file_size_too_large),
    ATTACH_MEDIA_FILE_FAILED(R.string.coach_chat_error_attach_media_file_failed),
}

/** A failed Conversations call: the SDK's [errorInfo] and the [error] shown for it. */
class ConversationsException @JvmOverloads constructor(
    val errorInfo: ErrorInfo?,
    val error: ConversationsError = ConversationsError.MESSAGE_SEND_FAILED
) : Exception(errorInfo?.message)
