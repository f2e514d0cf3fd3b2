/*
 * Names a session and the time window it spans, as offset date-times.
 */
package com.quanebex.userapp.modules.api.apiservice

import java.time.OffsetDateTime

data class GroupSessionRequest(
    val sessionId: String,
    val startDateTimeUtc: OffsetDateTime,
    val endDateTimeUtc: OffsetDateTime
)
