/*
 * Holds the parts of one received HTTP response: status, headers, body, call context and two
 * timestamps. The protocol version is always set to HttpProtocolVersion.DEFAULT rather than taken
 * from the caller, and responseTime is computed inside the constructor while requestTime is
 * supplied by the caller.
 */
package http;

import date.GMTDate;

import io.ktor.utils.io.ByteReadChannel;

import kotlin.coroutines.CoroutineContext;

import httpmodel.AgreementHistory;
import httpmodel.HeadersBuilder;
import httpmodel.HttpProtocolVersion;
import httpmodel.HttpStatusCode;

public final class HttpResponseData {
    public final HttpStatusCode statusCode;
    public final GMTDate requestTime;
    public final AgreementHistory headers;
    public final HttpProtocolVersion version;
    public final Object body;
    public final CoroutineContext callContext;
    public final GMTDate responseTime;

    public HttpResponseData(HttpStatusCode httpStatusCode, GMTDate requestTime, HeadersBuilder headers, ByteReadChannel body, CoroutineContext callContext) {
        HttpProtocolVersion httpProtocolVersion = HttpProtocolVersion.DEFAULT;

        this.statusCode = httpStatusCode;
        this.requestTime = requestTime;
        this.headers = headers;
        this.version = httpProtocolVersion;
        // The channel is stored as a plain Object, so readers have to cast it back to
        // ByteReadChannel to read from it.
        this.body = body;
        this.callContext = callContext;
        this.responseTime = io.ktor.util.date.a_2.a(null);
    }

    @Override
    public final String toString() {
        return "HttpResponseData=(statusCode=" + this.statusCode + ')';
    }
}
