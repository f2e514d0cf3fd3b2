package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized body carrying one completion flag under the is_completed key.
 */
@Serializable
class TaskToggleRequest(@SerialName("is_completed") val isCompleted: Boolean)
