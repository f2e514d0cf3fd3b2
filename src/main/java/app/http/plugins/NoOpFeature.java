package app.http.plugins;

/**
 * Empty PluginFeature implementation that adds no members or behavior.
 */
public final class NoOpFeature implements PluginFeature {
}
