/*
 * Fetches a page of content templates over Twilsock and decodes it into a
 * ContentTemplatesResponse, turning failures into TwilioException. BaseCommand runs makeRequest
 * with the given scope and config. Each call sends one request built from contentTemplatesUrl, the
 * page size and an optional page token. Because pageToken is fixed at construction, each page
 * needs a new command.
 */
package com.twilio.conversations.content

import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.commands.BaseCommand
import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.twilsock.util.HttpRequest
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import com.twilio.util.getJson
import com.twilio.util.getOrThrowTwilioException
import kotlinx.coroutines.CoroutineScope
import wu.w_2

internal class GetContentTemplatesCommand(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val contentTemplatesUrl: String,
    private val pageSize: Int,
    private val pageToken: String? = null,
) : BaseCommand<ContentTemplatesResponse>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): ContentTemplatesResponse {
        val request = HttpRequest(
            url = w_2.a(contentTemplatesUrl).apply {
                j.e("PageSize", pageSize.toString())
                // PageSize is always added, and PageToken only when it is not null.
                if (pageToken != null) {
                    j.e("PageToken", pageToken)
                }
            }.c(),
            httpTimeout = config.httpTimeout,
        )

        val response = twilsock.sendRequest(request)
        // The status code is classified through wu.r_2. Three of its values count as success, and
        // their payload is parsed; a parse failure is rethrown as CannotParse.
        return when (wu.r_2.a_2.a(response.statusCode)) {
            wu.r_2.i, wu.r_2.p, wu.r_2.q -> runCatching {
                getJson().decodeFromString(
                    ContentTemplatesResponse.serializer(),
                    response.payload,
                )
            }.getOrThrowTwilioException(ErrorReason.CannotParse)

            // These four values lead to a recoverable error, and any other value leads to a
            // permanent one. In both cases parseError builds the error from the response.
            wu.r_2.y,
            wu.r_2.z,
            wu.r_2.x,
            wu.r_2.u,
            -> throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))

            else -> throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
        }
    }
}
