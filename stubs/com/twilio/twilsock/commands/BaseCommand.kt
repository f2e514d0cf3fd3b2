// Stand-in for Twilio twilsock's BaseCommand (bundled in the Conversations SDK, which no registry serves).
package com.twilio.twilsock.commands

import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.util.HttpResponse
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import kotlinx.coroutines.CoroutineScope

/** A request made over twilsock that yields a [T]. */
abstract class BaseCommand<T>(coroutineScope: CoroutineScope, config: CommandsConfig) {
    abstract suspend fun makeRequest(twilsock: Twilsock): T

    /** The error a failed response stands for. */
    protected fun parseError(response: HttpResponse, reason: ErrorReason) =
        ErrorInfo(message = "$reason: ${response.payload}", status = response.statusCode)
}
