/*
 * Converts Twilio messages, singly or as a list, and locally built outgoing messages into
 * ChatMessage items. Each conversion is given the date of the message before it. The list form
 * also takes the last read index and whether to check the last message's status.
 */
package app.chat.conversations

import app.chat.AttachedMediaState
import com.quanebex.userapp.modules.chat.CustomAttributes
import com.quanebex.userapp.shared.conversations.MessageDirection
import com.quanebex.userapp.shared.conversations.MessageType
import com.twilio.conversations.Message
import java.time.OffsetDateTime

/** Turns the service's messages, and messages being sent, into chat list items. */
interface MessageDataConverter {

    /**
     * Body and attachedMediaState are both nullable, so one signature covers text and media
     * messages. The previous message's date is passed in rather than looked up.
     */
    suspend fun buildMessage(
        type: MessageType,
        author: String,
        mobileUuid: String,
        attrs: CustomAttributes,
        previousMessageDate: OffsetDateTime?,
        body: String?,
        attachedMediaState: AttachedMediaState?
    ): ChatMessage<ChatPayload>

    /**
     * Omitted arguments leave the direction, the previous date and the read index unset and the
     * status hidden.
     */
    suspend fun convertMessageToConversationListItem(
        message: Message,
        participantIdentity: String,
        direction: MessageDirection? = null,
        previousMessageDate: OffsetDateTime? = null,
        showStatus: Boolean = false,
        lastReadIndex: Long? = null
    ): ChatMessage<ChatPayload>

    suspend fun convertMessagesToConversationListItems(
        messages: List<Message>,
        participantIdentity: String,
        checkLastMessageStatus: Boolean,
        lastReadIndex: Long?
    ): List<ChatMessage<ChatPayload>>
}
