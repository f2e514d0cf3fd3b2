/*
 * Links a chat user and conversation to a coach; only canChat is required.
 */
package com.quanebex.userapp.modules.api.apiservice

data class SebChatRelationDTO(
    val sebUserId: String?,
    val conversationId: String?,
    val isPrimary: Boolean?,
    val relationshipParent: ChattingCoachDTO?,
    val canChat: Boolean
)
