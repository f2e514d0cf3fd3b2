/*
 * Holds one Twilio Conversations client behind a CompletableDeferred, so awaitClient,
 * getConversations and getConversation suspend until create() has fetched a token and built the
 * client. create() refreshes the user and requests a token through the API provider, and a blank
 * token leaves the deferred open. The attached ConversationsListener calls updateToken when the
 * token expires or is about to, and updateToken hands a fresh token to the existing client.
 * shutdown() stops a ready client and swaps in a new empty deferred, so the next create() starts
 * over.
 */
package com.quanebex.userapp.shared.conversations

import android.content.Context
import app.chat.conversations.CancellableStatusListener
import chat.ConversationsClientWrapper
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.shared.data.UserService
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class ConversationsClientWrapperImpl(
    private val context: Context,
    mainDispatcher: MainCoroutineDispatcher,
    private val dispatcher: CoroutineDispatcher,
    private val userService: UserService,
    private val apiServiceHolder: ApiProvider
) : ConversationsClientWrapper {

    /**
     * SupervisorJob keeps one failed updateToken launch from cancelling the scope and any later
     * launches.
     */
    private val scope =
        CoroutineScope(mainDispatcher + SupervisorJob())

    // Completed with the client once create() succeeds; replaced on shutdown()
    private var clientDeferred = CompletableDeferred<ConversationsClient>()

    override suspend fun create() {
        val token = getToken()
        Timber.d("token received: ${token.isNotBlank()}")

        // A blank token skips client creation and leaves awaiters suspended. This includes the
        // empty string that getToken returns on any exception.
        if (token.isNotBlank()) {
            val props = ConversationsClient.Properties.newBuilder().createProperties()
            val client = createClient(context, token, props)

            // Completing here resumes every awaiting caller. complete has no effect if a client is
            // already held, so a second create() without shutdown() keeps the first client.
            clientDeferred.complete(client)

            client.addListener(ConversationsListener(this))
        }
    }

    override suspend fun shutdown() {
        Timber.d("shutdown")

        if (isClientReady()) {
            clientDeferred.await().shutdown()
        }

        // The deferred is replaced even when no client was ready, so later awaitClient calls wait
        // for the next create().
        clientDeferred = CompletableDeferred()
    }

    suspend fun getToken(): String {
        return try {
            var token = ""

            val result = withContext(dispatcher) {
                userService.refreshUser()
                apiServiceHolder.conversations.value.getToken()
            }

            if (result is ApiResult.Success<String>) token = result.error
            token
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            ""
        }
    }

    internal fun updateToken(notifyOnFailure: Boolean) {
        scope.launch {
            Timber.d("updateToken notifyOnFailure: $notifyOnFailure")
            runCatching {
                val token = getToken()
                val client = clientDeferred.await()
                // The continuation is handed to CancellableStatusListener, so this launch stays
                // suspended until that listener resumes it.
                suspendCancellableCoroutine<Unit> { continuation ->
                    client.updateToken(token, CancellableStatusListener(continuation))
                }
            }.onFailure {
                // notifyOnFailure only decides whether the failure is logged. The launch ends
                // either way.
                if (notifyOnFailure) Timber.e(it)
            }
        }
    }

    override suspend fun awaitClient(): ConversationsClient {
        return clientDeferred.await()
    }

    override fun isClientReady(): Boolean {
        return clientDeferred.isCompleted && !clientDeferred.isCancelled
    }

    override suspend fun getConversations(): List<Conversation> {
        return awaitClient().myConversations
    }

    override suspend fun getConversation(sid: String): Conversation {
        return awaitClient().fetchConversation(sid)
    }
}
