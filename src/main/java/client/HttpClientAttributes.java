package client;

import attributes.AttributeKey;

import io.ktor.client.HttpClientConfig;

import kotlinx.coroutines.c_2;

/**
 * Special attributes used to transfer useful information.
 */
public final class HttpClientAttributes {
    /**
     * Attribute holding the client configuration.
     */
    public static final AttributeKey<HttpClientConfig<?>> clientConfigKey = new AttributeKey<>("client-config");

    /**
     * Key for the call context, named "call-context".
     */
    public static final c_2 callContextKey = new c_2("call-context");
}
