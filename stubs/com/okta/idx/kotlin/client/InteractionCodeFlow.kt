// Stand-in for okta-idx-kotlin's InteractionCodeFlow (no registry serves it). No sign-in service is reached: it
// offers the steps the app's AuthService reads (identify; the phone authenticator with its SMS and voice-call
// methods; the code or password) and ends by issuing a token for an hour. It keeps no users and checks no
// identifier, code or password.
package com.okta.idx.kotlin.client

import android.net.Uri
import com.okta.authfoundation.client.OAuth2Client
import com.okta.authfoundation.client.OAuth2ClientResult
import com.okta.authfoundation.credential.d_2
import com.okta.idx.kotlin.dto.IdxRemediation
import com.okta.idx.kotlin.dto.IdxRemediation.Field
import com.okta.idx.kotlin.dto.IdxRemediation.Form
import com.okta.idx.kotlin.dto.IdxRemediation.Type.CHALLENGE_AUTHENTICATOR
import com.okta.idx.kotlin.dto.IdxRemediation.Type.IDENTIFY
import com.okta.idx.kotlin.dto.IdxRemediation.Type.ISSUE
import com.okta.idx.kotlin.dto.IdxRemediation.Type.SELECT_AUTHENTICATOR_AUTHENTICATE
import com.okta.idx.kotlin.dto.IdxResponse
import java.util.UUID

class InteractionCodeFlow(private val client: OAuth2Client) {
    /**
     * Both arguments are ignored and no request is made, whereas the library sends them to the
     * authorization server to begin the flow.
     */
    suspend fun start(redirectUri: Uri, extraStartRequestParameters: Map<String, String>): OAuth2ClientResult<Unit> =
        OAuth2ClientResult.Success(Unit)

    suspend fun resume(): OAuth2ClientResult<IdxResponse> = answer(step(IDENTIFY, field("identifier")))

    suspend fun proceed(remediation: IdxRemediation): OAuth2ClientResult<IdxResponse> = when (remediation.type) {
        IDENTIFY -> answer(step(SELECT_AUTHENTICATOR_AUTHENTICATE, phoneAuthenticator()), challenge())
        SELECT_AUTHENTICATOR_AUTHENTICATE -> answer(challenge())
        else -> answer(step(ISSUE), loggedIn = true)
    }

    suspend fun exchangeInteractionCodeForTokens(remediation: IdxRemediation): OAuth2ClientResult<d_2> = OAuth2ClientResult.Success(
        d_2(UUID.randomUUID().toString(), "Bearer", 3600, UUID.randomUUID().toString(), "openid", UUID.randomUUID().toString(),
            null, null, null, client.a))

    private fun field(name: String?, label: String? = null, options: List<Field>? = null) = Field(name, label, options, null)

    private fun step(type: IdxRemediation.Type, vararg fields: Field) = IdxRemediation(type, Form(fields.toList()))

    private fun challenge() = step(CHALLENGE_AUTHENTICATOR, field("credentials.passcode"))

    /** The "authenticator" choice with its "Phone" option, whose form offers the phone's methods by their labels. */
    private fun phoneAuthenticator() = field("authenticator", options = listOf(
        Field(null, "Phone", null, Form(listOf(field(null, "Phone", listOf(field(null, "SMS"), field(null, "Voice call"))))))))

    private fun answer(vararg steps: IdxRemediation, loggedIn: Boolean = false) =
        OAuth2ClientResult.Success(IdxResponse(steps.associateBy { it.type }, emptyList(), loggedIn, null))
}
