/*
 * Serializable network event carrying only a message, under a fixed serial name.
 */
package app.workout2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvorio.programenginesdk.data.model.local.SdkNetworkEvent")
data class SdkNetworkEvent(
    val message: String,
)
