/*
 * A flexibility entry decoded from JSON: a name, a bodypart_focus string and its required list of
 * ProgramOption entries.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Flexibility(
    @SerialName("bodypart_focus")
    val bodypartFocus: String,
    @SerialName("name")
    val name: String,
    @SerialName("program_options")
    val programOptions: List<ProgramOption>
)
