package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized body that sends one build token under the build_token key.
 */
@Serializable
class WorkoutSmartStartRequest(@SerialName("build_token") val buildToken: String)
