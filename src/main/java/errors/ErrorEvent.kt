/*
 * Logs caught errors at error level, with a context event as the message.
 */
package errors

import logging.AppLogger
import java.time.OffsetDateTime

/** What the member saw when an error was caught, kept with the error in the log. */
sealed class ErrorEvent {
    data object Generic : ErrorEvent()

    data class ErrorPageDisplayed(val memberId: Long, val appointmentId: String, val startDate: OffsetDateTime) : ErrorEvent()
}

/**
 * The event's toString is the message, e.g. "Generic" for the data object.
 */
fun logError(event: ErrorEvent, e: Throwable) = AppLogger.logException(event.toString(), e)
