package data.model.remote

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answers require a parent post id and a non-null body; post_type is always serialized, defaulting
 * to "answer".
 */
@Serializable
@SerialName("com.example.community.data.model.remote.AnswerQuestionRequest")
data class AnswerQuestionRequest(
    // Always written and expected on the wire, despite the default
    @Required
    @SerialName("post_type")
    val postType: String = "answer",
    @SerialName("parent_id")
    val parentId: Int,
    val body: String
)
