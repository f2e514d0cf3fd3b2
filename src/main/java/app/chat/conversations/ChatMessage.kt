/*
 * One chat list item carrying a typed payload. Because T is declared out, a ChatMessage of a text
 * payload can be used as ChatMessage<ChatPayload>. The extra getters give the same fields other
 * names: id is messageId, author is user, createdAt is date, and both uuid and localId are
 * mobileUuid.
 */
package app.chat.conversations

import com.quanebex.userapp.modules.chat.CustomAttributes
import com.quanebex.userapp.shared.conversations.MessageDirection
import com.quanebex.userapp.shared.conversations.SendStatus
import java.time.OffsetDateTime

data class ChatMessage<out T : ChatPayload>(
    val payload: T,
    val messageId: String,
    val mobileUuid: String,
    val sortIndex: Long,
    val direction: MessageDirection,
    val user: String?,
    val date: OffsetDateTime?,
    val settings: CustomAttributes?,
    val isFirstMessageOfDay: Boolean,
    val sendStatus: SendStatus,
    val showStatus: Boolean,
) {
    val id: String get() = messageId
    val uuid: String get() = mobileUuid
    val author: String? get() = user
    val localId: String get() = mobileUuid
    val createdAt: OffsetDateTime? get() = date
    val customAttributes: CustomAttributes? get() = settings

    /** The service's index of the message; null while it is only local (sortIndex -1). */
    val messageIndex: Long? get() = sortIndex.takeIf { it >= 0 }
}
