/*
 * Serializable schedule payload: the current week's days, the previous and next weeks' days with
 * their identifiers, a start and stop date, a timezone, the week's tasks and a title.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization needs every key in the JSON, though each may
 * be null, unless the Json decoder is configured otherwise.
 */
@Serializable
data class Schedule(
    val days: List<Day>?,
    @SerialName("next_week")
    val nextWeek: List<Day>?,
    @SerialName("next_week_ident")
    val nextWeekIdent: String?,
    @SerialName("prev_week")
    val prevWeek: List<Day>?,
    @SerialName("prev_week_ident")
    val prevWeekIdent: String?,
    @SerialName("start_date")
    val startDate: String?,
    @SerialName("stop_date")
    val stopDate: String?,
    val timezone: String?,
    @SerialName("week_tasks")
    val weekTasks: List<TaskBasicResponse>?,
    @SerialName("week_title")
    val weekTitle: String?
)
