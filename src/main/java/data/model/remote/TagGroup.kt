/*
 * Models a named group of tags decoded from JSON.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvorio.community.data.model.remote.TagGroup")
data class TagGroup(
    @JvmField val name: String?,
    @SerialName("results")
    @JvmField val tags: List<TagRemote>?
)
