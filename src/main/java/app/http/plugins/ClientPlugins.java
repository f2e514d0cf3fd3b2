/*
 * Finds the installed HttpSend plugin instance on a Ktor client by looking it up in the client's
 * plugin registry attributes.
 */
package app.http.plugins;

import attributes.AttributeKey;
import attributes.Attributes;

import io.ktor.client.HttpClient;
import io.ktor.client.plugins.HttpSend;

public final class ClientPlugins {
    /**
     * Key under which the client's attributes hold the registry of installed plugins.
     */
    public static final AttributeKey<Attributes> pluginRegistryKey = new AttributeKey<>("ApplicationPluginRegistry");

    public static final Object pluginOrThrow(HttpClient client) {
        HttpSend.c_2 httpSendPluginInstallOptions = HttpSend.c;
        // If the registry is absent, or it has no entry for HttpSend's key, the code ends up
        // throwing the exception below.
        Object subscribers = client.z.getOrNull(pluginRegistryKey);
        Object pluginInstance = subscribers != null ? ((Attributes) subscribers).getOrNull(httpSendPluginInstallOptions.getKey()) : null;
        if (pluginInstance == null) {
            throw new IllegalStateException("Plugin " + httpSendPluginInstallOptions + " is not installed. Consider using `install(" + HttpSend.d + ")` in client config first.");
        }
        return pluginInstance;
    }
}
