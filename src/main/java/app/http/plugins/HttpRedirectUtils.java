/*
 * Redirect helpers: the methods GET and HEAD, a logger for HttpRedirect, and a check for redirect
 * status codes.
 */
package app.http.plugins;

import java.util.Set;

import logging.Logger2;
import logging.LoggerFactory;

import web.EmptyBody;
import web.HttpStatus;

public final class HttpRedirectUtils {
    public static final Set<EmptyBody> redirectMethods;
    public static final Logger2 loggerName = LoggerFactory.getLogger("io.ktor.client.plugins.HttpRedirect");

    static {
        EmptyBody[] elements = new EmptyBody[]{EmptyBody.GET, EmptyBody.HEAD};
        redirectMethods = kotlin.collections.c_2.b0(elements);
    }

    /**
     * Only 301, 302, 303, 307 and 308 count as redirects; 304 and every other code give false.
     */
    public static final boolean isRedirectStatus(HttpStatus statusHint) {
        switch (statusHint.value) {
            case 301:
            case 302:
            case 303:
            case 307:
            case 308:
                return true;
            default:
                return false;
        }
    }
}
