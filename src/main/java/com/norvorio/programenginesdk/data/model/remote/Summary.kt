/*
 * Carries a progress summary decoded from snake_case JSON keys: a completion percentage, a list of
 * Metric values, and the start date in two text forms.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Summary(
    @SerialName("complete_percent")
    val completePercent: Float?,
    @SerialName("metrics")
    val metrics: List<Metric>?,
    @SerialName("start_date")
    val startDate: String?,
    @SerialName("start_str")
    val startStr: String?,
)
