package data.model.remote2

import kotlinx.serialization.Serializable

/**
 * Serialized rating body, and with no SerialName its keys are rating and difficulty.
 */
@Serializable
class RateTaskRequest(val rating: Int, val difficulty: Double)
