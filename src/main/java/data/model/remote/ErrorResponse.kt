/*
 * Models an error body returned by a remote call.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key status_code maps to statusCode, and any field may hold null.
 */
@Serializable
data class ErrorResponse(
    @SerialName(value = "status_code") val statusCode: Int?,
    val type: String?,
    val message: String?,
)
