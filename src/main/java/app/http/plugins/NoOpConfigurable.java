/*
 * PluginFeature implementation with no members of its own.
 */
package app.http.plugins;

public final class NoOpConfigurable implements PluginFeature {
}
