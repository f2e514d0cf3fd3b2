/*
 * Serializable labelled count of completed and assigned tasks.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field accepts JSON null.
 */
@Serializable
data class Metric (

    @SerialName("label")
    val label: String?,
    @SerialName("completed_tasks")
    val completedTasks: Int?,
    @SerialName("assigned_tasks")
    val assignedTasks: Int?
)
