/*
 * Serializable cardio entry: a name, a list of ProgramOption values and the selected equipment
 * string.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any key is missing.
 */
@Serializable
@SerialName("com.norvorio.programenginesdk.data.model.remote.Cardio")
data class Cardio(
    val name: String,
    @SerialName("program_options")
    val programOptions: List<ProgramOption>,
    @SerialName("selected_equipment")
    val selectedEquipment: String
)
