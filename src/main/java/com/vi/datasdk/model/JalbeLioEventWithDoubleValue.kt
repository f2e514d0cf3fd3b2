/*
 * Holds one timed event whose reading is a Double, with its event type and Long start and end
 * timestamps. Api registers it as a JalbeLioEvent subtype under the label
 * JalbeLioEventWithDoubleValue.
 */
package com.vi.datasdk.model

import json.JsonName
import jalbelio.JalbeLioEvent
import util.SharedFlowViews

/**
 * value is the only var, so doubleValue and data-class equality follow any later reassignment.
 */
internal data class JalbeLioEventWithDoubleValue(
    var value: Double,

    @JsonName(name = "event_type")
    val eventType: JalbeLioEventType,

    @JsonName(name = "start_date")
    override val startDate: Long,

    @JsonName(name = "end_date")
    override val endDate: Long
) : JalbeLioEvent() {

    /**
     * Exposes the value through the common JalbeLioEvent accessor.
     */
    override val doubleValue: Double
        get() = value

    /**
     * Timestamps go through SharedFlowViews.formatTimestamp, while the value prints raw, e.g.
     * "HEART_RATE from (…) to (…), value = 72.5".
     */
    override fun toString() =
        "$eventType from (${SharedFlowViews.formatTimestamp(startDate)}) to (${SharedFlowViews.formatTimestamp(endDate)}), value = $value"
}
