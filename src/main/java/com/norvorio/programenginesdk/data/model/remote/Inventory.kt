/*
 * Serializable inventory entry mapped from JSON keys that start with a capital letter.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Id and both unit counts must be non-null in the JSON, while name, type and duration accept null.
 */
@Serializable
data class Inventory(
    @SerialName("Id")
    val id: Long,
    @SerialName("Name")
    val name: String?,
    @SerialName("Type")
    val type: String?,
    @SerialName("Duration")
    val duration: String?,
    @SerialName("PastUnitCount")
    val pastUnitCount: Int,
    @SerialName("RemainingUnitCount")
    val remainingUnitCount: Int
)
