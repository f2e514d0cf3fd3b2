/*
 * Represents a program decoded from JSON; tasks is null when its key is absent.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class ProgramRemote(
    val id: Int,
    val description: String,
    val name: String,
    val tasks: List<TaskBasicResponse>? = null
)
