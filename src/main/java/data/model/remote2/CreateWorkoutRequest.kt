/*
 * Serializable request body carrying one build token under the snake_case key build_token.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName renames the descriptor, not any JSON field key.
 */
@Serializable
@SerialName("com.norvorio.programenginesdk.data.model.remote.CreateWorkoutRequest")
data class CreateWorkoutRequest(
    @SerialName("build_token")
    val buildToken: String
)
