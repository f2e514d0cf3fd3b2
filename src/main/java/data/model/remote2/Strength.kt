/*
 * Serializable strength entry; SerialName maps the snake_case JSON keys bodypart_focus and
 * program_options.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Strength(
    @SerialName("bodypart_focus")
    val bodypartFocus: String,
    val name: String,
    @SerialName("program_options")
    val programOptions: List<ProgramOption>
)
