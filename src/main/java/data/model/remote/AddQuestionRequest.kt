/*
 * Serializable body for adding a question post; title and body are nullable but have no default,
 * so callers must pass them, while pillar_id and tags default to null.
 */
package data.model.remote

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.community.data.model.remote.AddQuestionRequest")
data class AddQuestionRequest(
    val title: String?,
    val body: String?,
    @SerialName("pillar_id")
    val pillarId: Int? = null,
    // Always written and expected on the wire, despite the default
    @Required
    @SerialName("post_type")
    val postType: String = "question",
    val tags: List<String>? = null
)
