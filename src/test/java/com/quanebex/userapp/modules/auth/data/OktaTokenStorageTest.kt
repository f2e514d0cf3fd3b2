/*
 * Exercises OktaTokenStorage with Robolectric shared preferences, hand-built tokens and an OAuth2
 * client whose issuer sits under the reserved .invalid domain, so no request to it can succeed.
 * Saving, acquiring and refreshing all go through one storage instance, so the order of calls
 * within a test decides what each later call sees. The tests cover an empty store, expiry
 * handling, the need-refresh flag left by a failed soft refresh, and how refresh errors map to
 * TokenResult values.
 */
package com.quanebex.userapp.modules.auth.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.okta.authfoundation.client.OAuth2Client
import com.okta.authfoundation.client.OAuth2ClientResult
import com.okta.authfoundation.client.f_2
import com.okta.authfoundation.credential.Credential
import com.okta.authfoundation.credential.d_2
import com.squareup.moshi.Moshi
import connectivity.ConnectivityChecker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OktaTokenStorageTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The soft-refresh test reads this preferences file directly to check the persisted flag.
     */
    private val prefs = context.getSharedPreferences("okta", Context.MODE_PRIVATE)
    private val configuration = f_2("client", "https://issuer.invalid")
    private val client = OAuth2Client.a(configuration)
    private val storage = OktaTokenStorage(Moshi.Builder().build(), ConnectivityChecker, prefs, context)

    /**
     * Tokens differ only in expiresIn: 3600 gives a usable token, and -120 gives one that must be
     * refreshed.
     */
    private fun token(expiresIn: Int) =
        d_2("id", "Bearer", expiresIn, "access", "openid", "refresh", null, null, null, configuration)

    @Test
    fun restoreWithNothingStoredAsksForSignIn() = runBlocking {
        Credential.a()?.a()
        // An empty store gives two different results: acquiring reports NoToken while restoring
        // reports EmptyStorage.
        assertSame(OktaTokenStorage.TokenResult.NoToken, storage.acquireAccessToken(client))
        assertSame(OktaTokenStorage.TokenResult.EmptyStorage, storage.restoreToken(client))
    }

    @Test
    fun savedTokenIsHandedOutUntilItExpires() = runBlocking {
        val fresh = token(3600)
        // Saving the initial token and then acquiring returns that very instance, which assertSame
        // checks by identity.
        storage.saveInitialToken(fresh)
        val result = storage.acquireAccessToken(client)
        assertSame(fresh, (result as OktaTokenStorage.TokenResult.Success).token)

        // Past the 60 s grace period the token must be refreshed; the service cannot be reached.
        storage.saveToken(token(-120))
        assertSame(OktaTokenStorage.TokenResult.NoInternet, storage.acquireAccessToken(client))
    }

    @Test
    fun failedSoftRefreshForcesAHardRefreshLater() = runBlocking {
        storage.saveToken(token(-120))
        // This refresh cannot reach the issuer. Its return value is not checked; only the
        // need-refresh flag it leaves in preferences and in tokenFlow is.
        storage.refreshToken(client, OktaTokenStorage.RefreshType.SOFT)
        assertTrue(prefs.getBoolean("okta_token_need_refresh", false))
        assertTrue(storage.tokenFlow.value!!.needRefresh)
    }

    @Test
    fun refreshErrorsAreClassified() {
        // mapResult is called directly on wrapped exceptions, so no network is involved.
        fun map(e: Exception) = storage.mapResult(OAuth2ClientResult.Error(e))
        // A 400 with invalid_grant maps to InvalidOrExpiredRefreshToken.
        assertSame(
            OktaTokenStorage.TokenResult.RefreshFailure.InvalidOrExpiredRefreshToken,
            map(OAuth2ClientResult.Error.HttpResponseException(400, "invalid_grant")),
        )
        val other = OAuth2ClientResult.Error.HttpResponseException(500, "server_error")
        // Any other HTTP error is wrapped in UnknownError. The result is compared by equality
        // because it carries the exception.
        assertEquals(OktaTokenStorage.TokenResult.RefreshFailure.UnknownError(other), map(other))
        // Unavailable OIDC endpoints are reported as NoInternet.
        assertSame(OktaTokenStorage.TokenResult.NoInternet, map(OAuth2ClientResult.Error.OidcEndpointsNotAvailableException()))
    }
}
