/*
 * Three possible outcomes when a member asks to cancel: free, charged, or refused.
 */
package com.quanebex.userapp.modules.coaching.data

enum class AppointmentCancellability {
    ALLOWED_NO_CHARGE,
    ALLOWED_WITH_CHARGE,
    DENIED
}
