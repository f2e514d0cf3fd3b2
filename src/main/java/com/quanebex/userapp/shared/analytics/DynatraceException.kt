/*
 * Throwable carrying a message and cause; it extends Throwable, not Exception.
 */
package com.quanebex.userapp.shared.analytics

class DynatraceException(
    message: String?,
    cause: Throwable?
) : Throwable(message, cause)
