/*
 * Describes a user and an optional nested profile for kotlinx.serialization. Every field defaults
 * to null, so any keys missing from the input decode to null instead of failing.
 */
package okta.idx.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.okta.idx.kotlin.dto.v1.User")
data class User(
    @SerialName("id")
    val id: String? = null,
    val profile: Profile? = null,
    val identifier: String? = null,
) {

    @Serializable
    @SerialName("com.okta.idx.kotlin.dto.v1.User.Profile")
    data class Profile(
        val firstName: String? = null,
        val lastName: String? = null,
        val timeZone: String? = null,
        val locale: String? = null,
    )
}
