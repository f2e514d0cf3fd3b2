/*
 * Wraps one network message for kotlinx serialization.
 */
package app.theme4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, independent of this package.
 */
@Serializable
@SerialName("com.norvorio.oblania.data.model.local.SdkNetworkEvent")
data class SdkNetworkEvent(
    val message: String
)
