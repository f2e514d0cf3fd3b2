/*
 * Turns a request builder into an HttpClientCall, with the result delivered through the
 * continuation.
 */
package app.http.plugins;

import io.ktor.client.call.HttpClientCall;
import io.ktor.client.request.HttpRequestBuilder;

import kotlin.coroutines.Continuation;

public interface HttpExecutor {
    Object execute(HttpRequestBuilder builder, Continuation<? super HttpClientCall> continuation);
}
