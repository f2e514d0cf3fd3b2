/*
 * Names a new conversation, which may be left unnamed, and flags whether it is primary.
 */
package com.quanebex.userapp.modules.api.apiservice

data class CreateUserConversationRequest(
    val conversationName: String?,
    val conversationPrimary: Boolean
)
