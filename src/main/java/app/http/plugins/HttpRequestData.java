/*
 * Holds a request builder's method, URL, attributes and headers and exposes them through the
 * HttpRequest interface. No client call is ever attached to it.
 */
package app.http.plugins;

import attributes.Attributes;
import attributes.AttributesImpl;

import io.ktor.client.call.HttpClientCall;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.Url;

import kotlin.coroutines.CoroutineContext;

import http.HttpRequest;

import web.EmptyBody;
import web.Headers;
import web.HeadersImpl;

public final class HttpRequestData implements HttpRequest {
    /**
     * Holds the request Url taken from the builder; getUrl returns it.
     */
    public final Url version;
    public final HeadersImpl headers;
    public final AttributesImpl attributes;
    public final EmptyBody method;

    public HttpRequestData(HttpRequestBuilder builder) {
        this.method = builder.b;
        this.version = builder.a.b();
        // The builder's attributes object itself is stored, so an attribute added through either
        // one shows through both.
        this.attributes = builder.f;
        this.headers = builder.c.l();
    }

    @Override
    public final Url getUrl() {
        return this.version;
    }

    @Override
    public final EmptyBody getMethod() {
        return this.method;
    }

    /**
     * Always throws IllegalStateException, because this object is never bound to a call. Any
     * caller that needs the call fails here.
     */
    public final HttpClientCall requireCall() {
        throw new IllegalStateException("Call is not initialized".toString());
    }

    @Override
    public final Attributes getAttributes() {
        return this.attributes;
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    // No call is attached, so this always throws.
    @Override
    public final CoroutineContext getCoroutineContext() {
        return requireCall().getCoroutineContext();
    }
}
