/*
 * Serializable error pairing a message with its context, under a fixed serial name that does not
 * follow the Kotlin package.
 */
package app.workout2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvorio.programenginesdk.data.model.local.SdkError")
data class SdkError(
    val message: String,
    val context: String,
)
