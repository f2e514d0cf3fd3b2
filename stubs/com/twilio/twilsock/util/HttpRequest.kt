// Stand-in for Twilio twilsock's HTTP request and response (no registry serves the SDK with twilsock).
package com.twilio.twilsock.util

import kotlin.time.Duration

class HttpRequest(url: String, httpTimeout: Duration)

class HttpResponse(val statusCode: Int, val payload: String)
