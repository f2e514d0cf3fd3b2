/*
 * Serializable shape of one legal link entry, holding raw name, URL and type strings.
 */
package app.about.legal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanebex.userapp.modules.about.data.LegalResponse")
data class LegalResponse(
    val name: String,
    val url: String,
    val type: String
)
