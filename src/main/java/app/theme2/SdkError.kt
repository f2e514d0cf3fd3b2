/*
 * Serializable error with a message and a context, written under a fixed serial name.
 */
package app.theme2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvorio.community.data.model.local.SdkError")
data class SdkError(
  val message: String,
  val context: String
)
