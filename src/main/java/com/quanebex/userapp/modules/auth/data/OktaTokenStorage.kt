/*
 * Keeps the current OAuth token in memory as a TokenWrapper inside a StateFlow, stores its expiry
 * time and refresh flag in SharedPreferences, and turns OAuth2Client results into TokenResult
 * values. Callers normally use acquireAccessToken, which returns the cached token while
 * getValidToken accepts it and otherwise calls refreshToken. refreshToken calls restoreToken when
 * nothing is in memory. Each of these three steps holds its own Mutex, and the locks are only ever
 * nested in acquire, refresh, restore order, so concurrent callers wait in turn instead of sending
 * parallel requests. a() reads the legacy preferences JSON for migration.
 */
package com.quanebex.userapp.modules.auth.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.okta.authfoundation.client.OAuth2Client
import com.okta.authfoundation.client.OAuth2ClientResult
import com.okta.authfoundation.client.f_2
import com.okta.authfoundation.credential.Credential
import com.okta.authfoundation.credential.RevokeTokenType
import com.okta.authfoundation.credential.a_2
import com.okta.authfoundation.credential.d_2
import com.squareup.moshi.Moshi
import connectivity.ConnectivityChecker
import java.net.SocketException
import java.net.SocketTimeoutException
import java.time.Instant
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.squareup.moshi.JsonClass
import logging.AppLogger

@Suppress("RedundantSuspendModifier")
class OktaTokenStorage(
    private val moshi: Moshi,
    private val connectivityChecker: ConnectivityChecker,
    private val prefs: SharedPreferences,
    private val context: Context
) : a_2 {

    /**
     * expiryAt is in epoch seconds, as saveToken writes it; needRefresh set to true makes
     * acquireAccessToken skip the cached token and ask for a HARD refresh.
     */
    data class TokenWrapper(val oktaToken: d_2, val expiryAt: Long, val needRefresh: Boolean)

    /**
     * Null means no token is loaded; acquireAccessToken then answers NoToken, and refreshToken
     * falls back to restoreToken.
     */
    private val tokenState = MutableStateFlow<TokenWrapper?>(null)
    val tokenFlow = tokenState.asStateFlow()

    // Migrates a token saved in the legacy preferences format into the Okta credential storage
    override suspend fun a(): List<a_2.a_3> {
        AppLogger.info("Okta | Migration to Okta DB")

        /**
         * A missing key gives null and so an empty list; malformed JSON makes Moshi's fromJson
         * throw instead of returning null.
         */
        val payload = prefs.getString(KEY_TOKEN, null)?.let {
            moshi.adapter(StoredToken::class.java).fromJson(it)
        }

        val token = payload?.let {
            // The first argument is the access token's hash code as a string; if f_2.p is null,
            // IllegalStateException aborts the migration.
            d_2(
                payload.accessToken.hashCode().toString(),
                payload.tokenType,
                payload.expiresIn,
                payload.accessToken,
                payload.scope,
                payload.refreshToken,
                payload.idToken,
                payload.deviceSecret,
                payload.issuedTokenType,
                f_2.p ?: throw IllegalStateException("Attempted to use OidcConfiguration.default without setting it")
            )
        }

        if (token == null) return emptyList()
        AppLogger.info("Okta | Migration: token found")
        /**
         * Returns exactly one entry, keyed by the hash code of the new token's d and tagged with
         * the name metadata.
         */
        return listOf(
            a_2.a_3(
                token.d.hashCode().toString(),
                token,
                mapOf("com.okta.kotlin.credential.name" to "Default")
            )
        )
    }

    private val acquireMutex = Mutex()
    /**
     * Holding acquireMutex for the whole call makes a second caller wait, and it then usually gets
     * the token the first caller just refreshed straight from getValidToken.
     */
    suspend fun acquireAccessToken(client: OAuth2Client) = acquireMutex.withLock {
        if (tokenState.value == null) return@withLock TokenResult.NoToken
        // A valid token is returned only when it is not flagged; a flagged token falls through
        // even while it is still inside its expiry window.
        getValidToken()?.takeIf { tokenState.value?.needRefresh != true }
            ?.let {
                return@withLock TokenResult.Success(it)
            }

        // Either the token is no longer valid
        // Or it was marked as needing a refresh, so we need to refresh token
        AppLogger.info("Need to refresh token")
        // HARD ignores any valid token in refreshToken, so a flagged token always reaches the
        // client; DEFAULT is used here only after getValidToken has rejected the token.
        val refreshType =
            if (tokenState.value?.needRefresh == true) {
                RefreshType.HARD
            } else {
                RefreshType.DEFAULT
            }

        refreshToken(client, refreshType)
    }

    fun getValidToken(): d_2? {
        val tokenData = tokenState.value ?: return null
        // The token stays valid until 60 seconds past expiryAt: with expiryAt 1000, now 1060 still
        // passes and now 1061 fails.
        val isValid = Instant.ofEpochSecond(tokenData.expiryAt)
            .plusSeconds(60) // threshold
            .isBefore(Instant.now()).not()

        return tokenData.oktaToken.takeIf { isValid }
    }

    private val refreshMutex = Mutex()
    /**
     * Epoch milliseconds of the last successful refresh; the starting value 0 makes the first SOFT
     * check always fetch.
     */
    private val lastRefreshTime = AtomicLong(0)
    suspend fun refreshToken(client: OAuth2Client, type: RefreshType) =
        refreshMutex.withLock {
            // Send request only if we do not have identical or fresher token
            getValidToken()?.let {
                // Null means fetch and non-null means skip: DEFAULT skips whenever a valid token
                // exists, and HARD never skips.
                val shouldSkipFetching = when (type) {
                    RefreshType.DEFAULT -> true
                    // SOFT skips only within 5000 ms of the last success: with the last refresh at
                    // 10000, now 14000 skips and now 15001 fetches; abs also keeps a backwards
                    // clock jump inside the window.
                    RefreshType.SOFT -> {
                        // Here we check within threshold if we have a fresher token
                        if (abs(System.currentTimeMillis() - lastRefreshTime.get()) > 5000) {
                            // difference is larger than the threshold, refresh is needed
                            null
                        } else {
                            // we are within threshold. Skip fetching
                            true
                        }
                    }
                    RefreshType.HARD -> null
                }

                if (shouldSkipFetching != null) {
                    AppLogger.debug("Okta | Token refresh: no refresh, we already have a valid token")
                    return@withLock TokenResult.Success(it)
                }
            }

            // With nothing in memory, the stored credential is loaded instead; restoreToken takes
            // its own lock while refreshMutex is still held.
            val oldToken = tokenState.value?.oktaToken ?: run {
                AppLogger.info("Okta | Token refresh: no token data, need to restore")
                return@withLock restoreToken(client)
            }

            // Without an f value on the token, no request is made at all.
            if (oldToken.f == null) {
                AppLogger.error("Okta | Token refresh: NoRefreshToken")
                return@withLock TokenResult.RefreshFailure.NoRefreshToken
            }

            val result = mapResult(client.d(oldToken))
            when(result) {
                is TokenResult.Success -> {
                    saveInitialToken(result.token)
                    // This is set only on success, so failed attempts do not open the SOFT skip
                    // window.
                    lastRefreshTime.set(System.currentTimeMillis())
                    AppLogger.info("Okta | Token refresh: success")
                }

                is TokenResult.NoInternet -> {
                    // For SOFT and HARD, the flag is saved in memory and in prefs, so a later
                    // restoreToken reads it back and acquireAccessToken asks for HARD again; a
                    // DEFAULT failure leaves the token unflagged.
                    if (type != RefreshType.DEFAULT) {
                        AppLogger.info("Mark token to need to refresh cause 203/401 response)")
                        tokenState.value?.run {
                            tokenState.update { copy(needRefresh = true) }
                            prefs.edit {
                                putLong(KEY_EXPIRY, expiryAt)
                                putBoolean(KEY_SHOULD_REFRESH, true)
                                apply()
                            }
                        }
                    }
                    AppLogger.error("Okta | Token refresh: Unable to refresh token. OidcEndpoints not available")
                }

                else -> {
                    AppLogger.error("Okta | Token refresh during restore: Unable to refresh token: $result")
                }
            }
            // Failures are returned as they are and leave the current token in memory unchanged.
            result
        }

    // keeps concurrent restores from overwriting the stored token
    private val restoreMutex = Mutex()
    /**
     * A missing expiry defaults to 0, which the five-minute check below always treats as due.
     */
    suspend fun restoreToken(client: OAuth2Client) = restoreMutex.withLock {
        val expiry = prefs.getLong(KEY_EXPIRY, 0)
        val needRefresh = prefs.getBoolean(KEY_SHOULD_REFRESH, false)
        val token = Credential.a()?.d
            ?.let {
                TokenWrapper(it, expiry, needRefresh)
            } ?: run {
                AppLogger.info("Okta | Token storage is null")
                null
            }

        if (token == null) {
            return@withLock TokenResult.EmptyStorage
        }

        // An offline restore returns NoInternet before it touches tokenState, so the token is not
        // loaded into memory.
        if (!connectivityChecker.isOnline(context)) {
            AppLogger.error("Okta | Token refresh during restore: Unable to refresh token. No internet")
            return@withLock TokenResult.NoInternet
        }

        // The token is due when it expires within 300 seconds: with now 1000, expiryAt 1299 gives
        // 1300 - 1299 = 1, which is due, and expiryAt 1400 gives -100, so the token is loaded as
        // it is.
        val shouldRefresh = Instant.now().plusSeconds(300).epochSecond - token.expiryAt >= 0
        if (!shouldRefresh) {
            tokenState.update { token }
            return@withLock TokenResult.Success(token.oktaToken)
        }

        // On success saveInitialToken fills tokenState; on any failure tokenState keeps whatever
        // it held before.
        val result = mapResult(client.d(token.oktaToken))
        when(result) {
            is TokenResult.Success -> {
                saveInitialToken(result.token)
                AppLogger.info("Okta | Token refresh during restore: success")
            }

            is TokenResult.NoInternet -> {
                AppLogger.error("Okta | Token refresh during restore: Unable to refresh token. OidcEndpoints not available")
            }

            else -> {
                AppLogger.error("Okta | Token refresh during restore: Unable to refresh token: $result")
            }
        }
        result
    }

    /**
     * Prefs are cleared even when nothing is in memory; the revoke call and the final Credential
     * call run only when a token was loaded.
     */
    suspend fun clear(client: OAuth2Client) {
        prefs.edit {
            remove(KEY_TOKEN)
            remove(KEY_EXPIRY)
            remove(KEY_SHOULD_REFRESH)
            apply()
        }
        val token = tokenState.value ?: return
        // Memory is emptied before the client call, so callers see no token while that call is
        // pending or if it throws.
        tokenState.value = null
        client.e(RevokeTokenType.REFRESH_TOKEN, token.oktaToken)
        Credential.a()?.a()
    }

    fun saveToken(token: d_2) {
        // expiryAt is now plus token.c seconds, so now 1000 and c 3600 give 4600; the flag is
        // reset for the new token.
        val expiryAt = Instant.now().plusSeconds(token.c).epochSecond
        val tokenWrapper = TokenWrapper(token, expiryAt, needRefresh = false)
        prefs.edit {
            putLong(KEY_EXPIRY, expiryAt)
            putBoolean(KEY_SHOULD_REFRESH, false)
            apply()
        }

        tokenState.update { tokenWrapper }
    }

    /**
     * Both refresh paths call this on success; it passes the token through Credential.c and
     * Credential.b before saveToken, while saveToken alone touches only prefs and memory.
     */
    suspend fun saveInitialToken(token: d_2) {
        val credential = Credential.c(token)
        Credential.b(credential)
        saveToken(token)
    }

    /**
     * Socket and endpoint failures map to NoInternet. An HttpResponseException maps to
     * InvalidOrExpiredRefreshToken only when its a is 400 and its b is "invalid_grant"; any other
     * error maps to UnknownError with the exception, and any other result type maps to
     * UnknownResult.
     */
    fun mapResult(result: OAuth2ClientResult<d_2>) = when(result) {
        is OAuth2ClientResult.a_2 -> TokenResult.Success(result.a)
        is OAuth2ClientResult.Error -> {
            when(val e = result.a) {
                is OAuth2ClientResult.Error.OidcEndpointsNotAvailableException,
                is SocketException,
                is SocketTimeoutException
                -> TokenResult.NoInternet
                is OAuth2ClientResult.Error.HttpResponseException -> {
                    if (e.a == 400 && e.b == "invalid_grant") {
                        TokenResult.RefreshFailure.InvalidOrExpiredRefreshToken
                    } else {
                        TokenResult.RefreshFailure.UnknownError(e)
                    }
                }
                else -> TokenResult.RefreshFailure.UnknownError(e)
            }
        }
        else -> TokenResult.RefreshFailure.UnknownResult
    }

    sealed class TokenResult {
        data object NoToken: TokenResult()

        /**
         * Unlike the other cases, this is a plain class, so two Success values compare by
         * identity.
         */
        class Success(val token: d_2): TokenResult()

        sealed class RefreshFailure: TokenResult() {
            data object NoRefreshToken: RefreshFailure()
            data class UnknownError(
                val exception: Exception? = null
            ): RefreshFailure()
            data object UnknownResult: RefreshFailure()
            data object InvalidOrExpiredRefreshToken: RefreshFailure()
        }

        data object NoInternet: TokenResult()

        data object EmptyStorage: TokenResult()
    }

    /**
     * The caller of refreshToken chooses the type; acquireAccessToken only ever picks DEFAULT or
     * HARD.
     */
    enum class RefreshType {
        /**
         * DEFAULT fetches only when no valid token exists.
         */
        DEFAULT,
        SOFT, // refreshes only if the last refresh is older than 5 seconds
        HARD // always refreshes
    }

    /**
     * Shape of the JSON that a() reads from KEY_TOKEN; the nullable defaults let missing fields
     * decode as null.
     */
    @JsonClass(generateAdapter = true)
    data class StoredToken(
        val tokenType: String,
        val expiresIn: Int,
        val accessToken: String,
        val scope: String?,
        val refreshToken: String? = null,
        val idToken: String? = null,
        val deviceSecret: String? = null,
        val issuedTokenType: String? = null
    )

    /**
     * clear removes all three keys, but saveToken writes only the expiry and flag, so in this
     * class KEY_TOKEN is only read by a() and removed by clear.
     */
    private companion object {
        const val KEY_TOKEN = "okta_token"
        const val KEY_EXPIRY = "okta_token_expiry"
        const val KEY_SHOULD_REFRESH = "okta_token_need_refresh"
    }
}
