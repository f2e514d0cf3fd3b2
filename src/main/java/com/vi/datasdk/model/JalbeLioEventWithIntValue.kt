/*
 * Holds one timed event whose reading is a whole number, with its event type and Long start and
 * end timestamps, as a JalbeLioEvent subtype.
 */
package com.vi.datasdk.model

import json.JsonName
import jalbelio.JalbeLioEvent
import util.SharedFlowViews

internal data class JalbeLioEventWithIntValue(
    val value: Int,

    @JsonName(name = "event_type")
    val eventType: JalbeLioEventType,

    @JsonName(name = "start_date")
    override val startDate: Long,

    @JsonName(name = "end_date")
    override val endDate: Long
) : JalbeLioEvent() {
    /**
     * Widens the Int for the shared accessor, so 8432 steps reads as 8432.0. Every Int converts
     * exactly.
     */
    override val doubleValue: Double
        get() = value.toDouble()

    /**
     * Same layout as the Double sibling, but the value prints without a decimal part.
     */
    override fun toString() =
        "$eventType from (${SharedFlowViews.formatTimestamp(startDate)}) to (${SharedFlowViews.formatTimestamp(endDate)}), value = $value"
}
