package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so absent keys decode to null.
 */
@Serializable
data class TaskSummary(
    val value: String? = null,
    val label: String? = null,
    val icon: String? = null
)
