/*
 * Loads one page of messages for the view model's conversation and saves them, converted into list
 * items, to message storage. The same messages go back as a page under the requested key. The next
 * key is the last message's index, and key 0 counts as fetched. A ConversationsException becomes a
 * snackbar error event plus an error result, and refresh always returns an error.
 */
package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.conversations.ConversationsException
import com.quanebex.userapp.shared.conversations.fetchConversation
import com.quanebex.userapp.shared.conversations.findParticipant
import com.quanebex.userapp.shared.paging.PagingHelper.DataSource
import com.quanebex.userapp.shared.paging.PagingHelper.LoadParams
import com.quanebex.userapp.shared.paging.PagingHelper.LoadResult
import com.quanebex.userapp.shared.paging.PagingHelper.LoadingState
import com.twilio.conversations.Message

class BuildPagingDataSource(private val viewModel: ConversationsViewModel) : DataSource<Long, Message> {
    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Message> {
        try {
            val client = viewModel.conversationRepository.getClient()
            val conversation = client.fetchConversation(viewModel.conversationSid)
            val messages = viewModel.loadMessages(conversation, params)
            // The converter also receives the client's own identity, whether this load is a
            // Refresh, and the participant's last read message index, which is null when no
            // participant matches.
            viewModel.messagesStorage.insertOrReplace(
                viewModel.dataConverter.convertMessagesToConversationListItems(
                    messages,
                    client.myIdentity,
                    params is LoadParams.Refresh,
                    findParticipant(viewModel.participantId, conversation)?.lastReadMessageIndex,
                ),
            )

            return LoadResult.Page(params.key, messages)
        } catch (e: ConversationsException) {
            viewModel._events.emit(ConversationsViewModel.SideEffect.ShowSnackbarError(e.error))
            return LoadResult.Error(e)
        }
    }

    /**
     * A page such as one ending in message index 42 yields 42 as the next key, while an empty page
     * yields 0, which stateOf reports as Fetched.
     */
    override fun computeNextKey(key: Long, items: kotlin.collections.List<Message>) = items.lastOrNull()?.messageIndex ?: 0L

    override fun stateOf(key: Long) = when (key) {
        0L -> LoadingState.Fetched
        else -> LoadingState.Idle
    }

    override suspend fun refresh(params: LoadParams<Long>) = LoadResult.Error<Long, Message>(Throwable("reload method wasn't implemented"))
}
