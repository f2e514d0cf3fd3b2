/*
 * Client plugin contract: a lookup key, creation from a configure lambda, and installation on an
 * HttpClient.
 */
package app.http.plugins;

import io.ktor.client.HttpClient;

import attributes.AttributeKey;

import functions.Function1;

import lang.Unit;

public interface HttpClientPlugin<TConfig, TPlugin> {
    AttributeKey<TPlugin> getKey();

    void install(TPlugin plugin, HttpClient client);

    TPlugin createPlugin(Function1<? super TConfig, Unit> configure);
}
