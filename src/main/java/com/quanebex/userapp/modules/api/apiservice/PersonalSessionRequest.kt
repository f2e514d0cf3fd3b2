/*
 * Session booking request in which the time window, duration and coach are required and the other
 * fields are optional.
 */
package com.quanebex.userapp.modules.api.apiservice

import java.time.OffsetDateTime

/**
 * Optional text fields default to null and remindAttendee defaults to true, so callers may pass
 * only the five required values.
 */
data class PersonalSessionRequest(
    val startDateTimeUtc: OffsetDateTime,
    val endDateTimeUtc: OffsetDateTime,
    val durationInMinutes: Duration,
    val coachId: Long,
    val inventoryId: String? = null,
    val name: String? = null,
    val notes: String? = null,
    val originSource: String? = null,
    val remindAttendee: Boolean = true
)
