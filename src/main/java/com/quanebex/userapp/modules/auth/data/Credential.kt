/*
 * Keeps an OktaTokenStorage and an OAuth2Client together and publishes the outcome of each token
 * operation as a TokenState through a StateFlow. acquireAccessToken, refreshToken and restoreToken
 * share one path: call the storage, call it once more if the result was NoInternet, map the final
 * TokenResult to a state and emit it. saveToken skips this path and marks the state Useable once
 * the storage call returns. Observers read state, while updates go only through updateState.
 */
package com.quanebex.userapp.modules.auth.data

import com.quanebex.userapp.modules.auth.data.OktaTokenStorage.RefreshType
import com.quanebex.userapp.modules.auth.data.OktaTokenStorage.TokenResult
import com.okta.authfoundation.client.OAuth2Client
import com.okta.authfoundation.credential.d_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class Credential(
    val storage: OktaTokenStorage,
    val client: OAuth2Client
) {
    /**
     * Starts as NoToken and stays there until the first token call finishes.
     */
    private val mutableState = MutableStateFlow<TokenState>(TokenState.NoToken)
    val state: StateFlow<TokenState> = mutableState.asStateFlow()

    sealed class TokenState {
        data object Useable: TokenState()
        data object NoToken: TokenState()
        // restoring is true only when a RefreshFailure comes back from restoreToken.
        class Refreshing(val restoring: Boolean = false): TokenState()
    }

    /**
     * Replaces the value whatever it was, so the last caller to finish wins.
     */
    fun updateState(newState: TokenState) = mutableState.update { newState }

    @Suppress("RedundantSuspendModifier")
    suspend fun acquireAccessToken(): String? {
        // The second attempt's result is used as is, even if it is NoInternet again; there is no
        // third attempt.
        val result = storage.acquireAccessToken(client).retryIfNoInternet {
            storage.acquireAccessToken(client)
        }
        this.updateState(result.state())
        // The state has already been emitted at this point, so callers get null for any
        // non-Success result but can still read why from state.
        return (result as? OktaTokenStorage.TokenResult.Success)?.token?.d
    }

    suspend fun refreshToken(refreshType: RefreshType): TokenResult {
        val result = storage.refreshToken(client, refreshType).retryIfNoInternet {
            storage.refreshToken(client, refreshType)
        }
        this.updateState(result.state())
        return result
    }

    suspend fun restoreToken(): TokenResult {
         val result = storage.restoreToken(client).retryIfNoInternet {
            storage.restoreToken(client)
        }
        // Passing restoring = true makes a failed refresh during restore show as Refreshing(true).
        this.updateState(result.state(restoring = true))
        return result
    }

    suspend fun saveToken(token: d_2) {
        // If saveInitialToken throws, the state is left unchanged.
        storage.saveInitialToken(token)
        this.updateState(TokenState.Useable)
    }

    companion object {
        // A storage call that reported no connectivity is attempted once more
        private suspend fun TokenResult.retryIfNoInternet(block: suspend () -> TokenResult): TokenResult = when (this) {
            is TokenResult.NoInternet -> block.invoke()
            else -> this
        }

        /**
         * For example, two NoInternet results in a row map to Useable, while EmptyStorage and
         * NoToken both map to NoToken.
         */
        private fun TokenResult.state(restoring: Boolean = false): TokenState = when (this) {
            TokenResult.EmptyStorage -> TokenState.NoToken
            TokenResult.NoToken -> TokenState.NoToken
            is TokenResult.RefreshFailure -> TokenState.Refreshing(restoring)
            TokenResult.NoInternet -> TokenState.Useable
            is TokenResult.Success -> TokenState.Useable
        }
    }
}
