/*
 * Defines unchecked scheduling failures as fourteen nested subclasses of one abstract
 * RuntimeException. The subclasses differ only in type, so callers can catch SchedulingError as a
 * whole or branch on a specific subclass, for example with a when over is-checks.
 */
package com.quanebex.userapp.shared.data

/**
 * Abstract, so instances come only from subclasses. Message and cause may each be null and are
 * passed unchanged to RuntimeException, which keeps the cause for stack traces.
 */
abstract class SchedulingError(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    class SessionNotAvailable(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class PastCancelByDate(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class SessionFull(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class RegistrationClosed(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class AlreadyRegistered(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class WaitlistNotAvailable(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class AlreadyWaitlisted(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class MemberAlreadyCanceled(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class InvalidStaffSetup(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class InvalidInventory(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class BookingBlocked(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class SessionCanceled(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class StaffNotAvailable(message: String?, cause: Throwable?) : SchedulingError(message, cause)
    class OutOfInventory(message: String?, cause: Throwable?) : SchedulingError(message, cause)
}
