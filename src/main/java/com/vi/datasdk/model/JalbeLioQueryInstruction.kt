/*
 * Bundles a query request: an event type, a start timestamp, an optional end timestamp, a result
 * limit and jalbelio.QuerySettings.
 */
package com.vi.datasdk.model

import json.JsonName

/**
 * endDate is the only mutable, nullable field. limit and settings carry no JsonName annotation.
 */
data class JalbeLioQueryInstruction(
    @JsonName(name = "event_type")
    val eventType: JalbeLioEventType,

    @JsonName(name = "start_date")
    val startDate: Long,

    @JsonName(name = "end_date")
    var endDate: Long?,

    val limit: Int,

    val settings: jalbelio.QuerySettings
)
