/*
 * Request body carrying the single user id that postConversation adds to a conversation.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AddUserToConversationRequest(
    val userId: String
)
