// Stand-in for okta-idx-kotlin's InteractionCodeFlow (no registry serves it).
package com.okta.idx.kotlin.client

import android.net.Uri
import com.okta.authfoundation.client.OAuth2Client
import com.okta.authfoundation.client.OAuth2ClientResult
import com.okta.authfoundation.credential.d_2
import com.okta.idx.kotlin.dto.IdxRemediation
import com.okta.idx.kotlin.dto.IdxResponse

// The sign-in service is not reached, so every step ends in an error and no one is signed in.
class InteractionCodeFlow(client: OAuth2Client) {
    suspend fun start(redirectUri: Uri, extraStartRequestParameters: Map<String, String>): OAuth2ClientResult<Unit> =
        unavailable()

    suspend fun resume(): OAuth2ClientResult<IdxResponse> = unavailable()

    suspend fun proceed(remediation: IdxRemediation): OAuth2ClientResult<IdxResponse> = unavailable()

    suspend fun exchangeInteractionCodeForTokens(remediation: IdxRemediation): OAuth2ClientResult<d_2> = unavailable()

    private fun unavailable() = OAuth2ClientResult.Error(OAuth2ClientResult.Error.OidcEndpointsNotAvailableException())
}
