/*
 * Describes one completed activity history event, where type, description and attributes may be
 * absent.
 */
package com.quanebex.userapp.modules.api.apiservice

import java.time.OffsetDateTime

data class ActivityHistoryEventDTO(
    val externalSystemId: String,
    val activityHistoryType: ActivityHistoryType?,
    val activitySource: ActivitySource,
    val completedDateTimeUtc: OffsetDateTime = OffsetDateTime.now(),
    val title: String = "",
    val description: String?,
    val attributes: ActivityHistoryAttributes?
)
