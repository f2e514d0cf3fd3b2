/*
 * Forwards a named handled exception to AppLogger at error level; nothing is rethrown.
 */
package telemetry

import logging.AppLogger

/** Reports a handled exception under an event name to the app log. */
object BaseStartupActivity {
    @JvmStatic
    fun reportException(name: String, throwable: Throwable) {
        AppLogger.error(name, throwable)
    }
}
