/*
 * Serializable day record holding today, past and future flags, weekday labels, pillar strings and
 * the day's tasks.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so under default Json settings every key must be present, though it may
 * be null.
 */
@Serializable
data class Day(
    val ident: String?,
    @SerialName("is_future") val isFuture: Boolean?,
    @SerialName("is_past") val isPast: Boolean?,
    @SerialName("is_today") val isToday: Boolean?,
    val pillars: List<String>?,
    @SerialName("short") val short: String?,
    val tasks: List<TaskBasicResponse>?,
    val weekday: String?,
    @SerialName("weekday_full") val weekdayFull: String?
)
