/*
 * Serializable option holding a key, a label and a selected number.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only selected is var, so it can be changed after decoding.
 */
@Serializable
@SerialName("com.norvorio.programenginesdk.data.model.remote.Duration")
data class Duration(val key: String, val label: String, var selected: Int)
