// Stand-in for Twilio's twilsock client (bundled in the Conversations SDK, which no registry serves).
package com.twilio.twilsock.client

import com.twilio.twilsock.util.HttpRequest
import com.twilio.twilsock.util.HttpResponse

/** The connection to Twilio that requests are sent over. */
interface Twilsock {
    suspend fun sendRequest(request: HttpRequest): HttpResponse
}
