/*
 * An intensity choice decoded from JSON; key and label are var, so they can be reassigned after
 * decoding, while options is read-only.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Intensity(
    @SerialName("key")
    var key: String,
    @SerialName("label")
    var label: String,
    @SerialName("options")
    val options: List<IntensityOption>
)
