/*
 * Presents one request of an HTTP client call through the HttpRequest interface. The constructor
 * copies method, url, headers and attributes from an HttpRequestData; body, executionContext and
 * capabilities are not kept. The coroutine context is not stored but is read from the call on each
 * access.
 */
package http;

import io.ktor.client.call.HttpClientCall;
import io.ktor.http.j_2;

import kotlin.coroutines.CoroutineContext;

import httpmodel.AgreementHistory;
import httpmodel.EmptyBody;

import attributes.AttributeStore;

public final class HttpRequestImpl implements HttpRequest {
    public final HttpClientCall call;
    public final EmptyBody method;
    public final j_2 url;
    public final AgreementHistory headers;
    public final AttributeStore attributes;

    public HttpRequestImpl(HttpClientCall call, HttpRequestData httpRequestData) {

        this.call = call;
        this.method = httpRequestData.method;
        this.url = httpRequestData.url;
        this.headers = httpRequestData.headers;
        this.attributes = httpRequestData.attributes;
    }

    @Override
    public final AttributeStore getAttributes() {
        return this.attributes;
    }

    @Override
    public final j_2 getUrl() {
        return this.url;
    }

    @Override
    public final EmptyBody getMethod() {
        return this.method;
    }

    @Override
    public final AgreementHistory getHeaders() {
        return this.headers;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Reading it from call each time keeps the request tied to whatever context that call
        // currently reports.
        return this.call.getCoroutineContext();
    }
}
