/*
 * Serializable network event carrying one message, written under a fixed serial name.
 */
package app.theme2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvorio.community.data.model.local.SdkNetworkEvent")
data class SdkNetworkEvent(
  val message: String
)
