/*
 * Serializable equipment record with a required name and optional numeric id.
 */
package app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class Equipment(
    val id: Long? = null,
    val name: String
)
