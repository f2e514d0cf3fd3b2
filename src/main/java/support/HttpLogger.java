/*
 * Sends each message the interceptor produces to AppLogger at debug level, unchanged, one call per
 * message.
 */
package support;

import logging.AppLogger;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes the HTTP logging interceptor's lines to the app log.
 */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        AppLogger.debug(message);
    }
}
