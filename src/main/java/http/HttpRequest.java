/*
 * Exposes a request's url, method and attribute store, and redeclares getCoroutineContext so the
 * request itself also serves as a coroutine scope.
 */
package http;

import io.ktor.http.j_2;

import kotlin.coroutines.CoroutineContext;

import coroutines.CoroutineScope;

import httpmodel.EmptyBody;
import httpmodel.PostsResponse;

import attributes.AttributeStore;

public interface HttpRequest extends PostsResponse, CoroutineScope {
    j_2 getUrl();

    EmptyBody getMethod();

    AttributeStore getAttributes();

    @Override
    CoroutineContext getCoroutineContext();
}
