package com.quanebex.userapp.modules.chat

import ys.JsonName
import ys.JsonSerializable

/**
 * Reaction log payload; the original message id may arrive under either key casing.
 */
@JsonSerializable(generateAdapter = true)
data class ChatReactionLog(
    @JsonName(name = "OriginalMessageId") val messageId: String? = null,
    @JsonName(name = "originalMessageId") val legacyMessageId: String? = null
)
