/*
 * Holds one workout as a JalbeLioEvent subtype. It records the duration in whole seconds, optional
 * distance in meters and energy in kcal, an activity type string, an optional brand name, the
 * event type and start and end timestamps.
 */
package com.vi.datasdk.model

import json.JsonName
import jalbelio.JalbeLioEvent

/**
 * Unlike its siblings it has no custom toString, so Kotlin's data-class form prints every field.
 * doubleValue stays 0.0 whatever distance or energy holds.
 */
internal data class WorkoutJalbeLioEvent(
    @JsonName(name = "duration_seconds")
    val durationSeconds: Int,

    @JsonName(name = "distance_meters")
    val distanceMeters: Double?,

    @JsonName(name = "energy_burned_kcal")
    val energyBurnedKCal: Double?,

    @JsonName(name = "activity_type")
    val activityType: String,

    @JsonName(name = "brand_name")
    val brandName: String?,

    @JsonName(name = "event_type")
    val eventType: JalbeLioEventType,

    @JsonName(name = "start_date")
    override val startDate: Long,

    @JsonName(name = "end_date")
    override val endDate: Long
) : JalbeLioEvent() {

    // Workouts carry no single numeric value
    override val doubleValue: Double
        get() = 0.0
}
