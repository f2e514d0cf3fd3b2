/*
 * Sets the view model to busy, then starts three loads at once and waits for all of them. The
 * loads read the reactions flag (false by default), fetch the user's identity and initialise
 * paging. A ConversationsException from any of them is emitted as a ShowError event carrying its
 * reason.
 */
package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.conversations.ConversationsException
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ConversationsViewModelStartup(private val viewModel: ConversationsViewModel) {
    // Runs the initial loads in parallel; conversation failures are reported as an error event.
    suspend fun run(scope: CoroutineScope) {
        try {
            viewModel.currentState = ConversationsViewModel.State.BUSY
            listOf(
                scope.async {
                    viewModel.isReactionsEnabled = viewModel.ldManager.getBooleanFlag(
                        LDFlag.CHAT_REACTIONS_ENABLED.key,
                        false,
                    )
                },
                scope.async {
                    viewModel.myIdentity.value = viewModel.fetchMyIdentity()
                },
                scope.async {
                    viewModel.paging.init()
                },
            ).awaitAll()
        } catch (e: ConversationsException) {
            viewModel.events.emit(ConversationsViewModel.Event.ShowError(e.reason))
        } finally {
            // The finally block also runs when any other exception propagates, so the state never
            // stays BUSY after run returns or throws.
            viewModel.currentState = ConversationsViewModel.State.IDLE
        }
    }
}
