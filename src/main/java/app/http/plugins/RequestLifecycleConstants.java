/*
 * Holds the logger named for Ktor's HttpRequestLifecycle plugin, shared as a static.
 */
package app.http.plugins;

import logging.Logger2;
import logging.LoggerFactory;

public final class RequestLifecycleConstants {
    public static final Logger2 loggerName = LoggerFactory.getLogger("io.ktor.client.plugins.HttpRequestLifecycle");
}
