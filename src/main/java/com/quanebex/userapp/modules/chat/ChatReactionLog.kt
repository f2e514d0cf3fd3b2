package com.quanebex.userapp.modules.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reaction log payload; the original message id may arrive under either key casing.
 */
@JsonClass(generateAdapter = true)
data class ChatReactionLog(
    @Json(name = "OriginalMessageId") val messageId: String? = null,
    @Json(name = "originalMessageId") val legacyMessageId: String? = null
)
