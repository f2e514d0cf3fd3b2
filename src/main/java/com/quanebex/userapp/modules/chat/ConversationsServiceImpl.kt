package com.quanebex.userapp.modules.chat

import app.chat.ConversationsService
import app.chat.ReachabilityListener
import chat.ConversationsClientWrapper
import com.quanebex.userapp.shared.conversations.awaitLastMessages
import com.quanebex.userapp.shared.data.CoachRepository
import com.quanebex.userapp.shared.data.UserService
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Follows the member's primary chatting coach: their presence through the conversations client,
 * and the messages of their conversation after the member's last read one.
 */
class ConversationsServiceImpl(
    private val conversationsClient: ConversationsClientWrapper,
    private val userService: UserService,
    private val coachRepository: CoachRepository,
    dispatcher: AppDispatchers,
) : ConversationsService {
    private val dispatcher: CoroutineDispatcher = dispatcher
    private val countRequests = MutableStateFlow(0)

    /** Offline until the client reports the coach coming online. */
    override fun getReachability(): Flow<Reachability> = callbackFlow {
        send(Reachability.OFFLINE)
        primaryCoach()?.relationshipParent?.sebAuthUserId?.let { identity ->
            conversationsClient.awaitClient()
                .addListener(ReachabilityListener(identity.toString()) { _, _ -> trySend(Reachability.ONLINE) })
        }
        awaitClose()
    }.flowOn(dispatcher)

    override fun getUnreadMessageCount(): Flow<Int> = countRequests.map { unreadCount() }.flowOn(dispatcher)

    override suspend fun refresh() = countRequests.update { it + 1 }

    private suspend fun primaryCoach() =
        userService.userFlow.value?.let { coachRepository.getPrimaryChattingCoach(it.id) }

    // No coach conversation, or a failure reaching it, counts as nothing unread.
    private suspend fun unreadCount(): Int = runCatching {
        val conversation = conversationsClient.getConversation(primaryCoach()?.conversationId ?: return 0)
        val lastIndex = conversation.awaitLastMessages(1).lastOrNull()?.messageIndex ?: return 0
        (lastIndex - (conversation.lastReadMessageIndex ?: -1L)).toInt().coerceAtLeast(0)
    }.getOrDefault(0)
}
