/*
 * Bundles one outgoing HTTP request's url, method, headers, body, job and attribute store. It also
 * derives a set of capability keys from the engine-capabilities map found in those attributes, and
 * getTimeoutConfig reads the same map again on each call.
 */
package http;

import io.ktor.http.j_2;

import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptySet;

import coroutines.Job;

import httpmodel.AgreementHistory;
import httpmodel.EmptyBody;
import httpmodel.HeadersBuilder;

import content.RequestBody;

import attributes.AttributeStore;
import attributes.ServiceInjectorBase;

import client.CapabilityKey;
import client.EngineCapabilities;

public final class HttpRequestData {
    public final j_2 url;
    public final EmptyBody method;
    public final AgreementHistory headers;
    public final RequestBody body;
    public final Job executionContext;
    public final AttributeStore attributes;
    public final Set<CapabilityKey<?>> capabilities;

    public HttpRequestData(j_2 url, EmptyBody method, HeadersBuilder headers, RequestBody body, Job executionContext, ServiceInjectorBase attributes) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.executionContext = executionContext;
        this.attributes = attributes;
        // A missing map gives an empty set; otherwise the key set is a live view of that map, so
        // entries added to the map later also appear in capabilities.
        Map map = (Map) attributes.get(EngineCapabilities.engineCapabilitiesKey);
        Set keySet = map != null ? map.keySet() : null;
        this.capabilities = keySet == null ? EmptySet.INSTANCE : keySet;
    }

    /**
     * Returns the map entry stored under the library-provided key, or null when either the map or
     * that entry is absent.
     */
    public final Object getTimeoutConfig() {
        io.ktor.client.plugins.j_2.b_2 timeoutKey = io.ktor.client.plugins.j_2.d;
        Map map = (Map) this.attributes.get(EngineCapabilities.engineCapabilitiesKey);
        if (map != null) {
            return map.get(timeoutKey);
        }
        return null;
    }

    public final String toString() {
        return "HttpRequestData(url=" + this.url + ", method=" + this.method + ')';
    }
}
