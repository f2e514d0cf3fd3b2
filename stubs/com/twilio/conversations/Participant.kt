// Stand-in for Twilio Conversations' Participant (no registry serves the SDK).
package com.twilio.conversations

class Participant internal constructor(val identity: String) {
    /** The index of the last message this participant has read, or null before any. */
    var lastReadMessageIndex: Long? = null
        internal set

    enum class UpdateReason { LAST_READ_MESSAGE_INDEX }
}
