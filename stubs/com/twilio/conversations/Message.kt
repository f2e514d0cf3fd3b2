// Stand-in for Twilio Conversations' Message (no registry serves the SDK).
package com.twilio.conversations

import java.util.Date

class Message internal constructor(
    private val conversation: Conversation,
    val sid: String,
    val messageIndex: Long,
    val author: String,
    val body: String?,
    attributes: Attributes,
    val attachedMedia: List<Media>,
    val dateCreatedAsDate: Date,
) {
    var attributes = attributes
        private set

    /** Replaces the attributes and tells the conversation's listeners. */
    fun setAttributes(attributes: Attributes, listener: StatusListener) {
        this.attributes = attributes
        conversation.messageUpdated(this, UpdateReason.ATTRIBUTES)
        listener.onSuccess()
    }

    enum class UpdateReason { ATTRIBUTES }
}
