/*
 * Wraps a single appointment of a caller-chosen type, which may be null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AppointmentResource<T>(
    val appointment: T?
)
