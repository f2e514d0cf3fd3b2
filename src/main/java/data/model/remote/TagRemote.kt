/*
 * Models one tag with id and name; count and rating default to null when absent from JSON.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvorio.community.data.model.remote.TagRemote")
data class TagRemote(
    @JvmField val id: Int?,
    @JvmField val name: String?,
    @JvmField val count: Int? = null,
    @JvmField val rating: Int? = null,
)
