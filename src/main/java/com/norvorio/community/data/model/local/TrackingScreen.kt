/*
 * Describes the community screens reported to analytics as a sealed hierarchy that
 * kotlinx.serialization encodes polymorphically, writing each subclass's SerialName into a
 * "screen_name" field. Screens that carry context hold a nested Properties class whose annotations
 * fix the snake_case JSON keys, while screens without context are objects. Every subclass reports
 * only the SCREEN event type.
 */
package com.norvorio.community.data.model.local

import analytics.Event
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("screen_name")
internal sealed class TrackingScreen {
    /**
     * Subclasses narrow this to List<Event.Type>, which compiles because List is covariant. Each
     * override is a getter with no backing field, so events is never written to the JSON.
     */
    abstract val events: List<Event>

    /**
     * The SerialName text becomes the "screen_name" value, so renaming it changes what the
     * receiving side sees.
     */
    @Serializable
    @SerialName("Add Response")
    data class AddResponse(val properties: Properties) : TrackingScreen() {
        // The getter builds a new list on each access.
        override val events: List<Event.Type>
            get() = listOf(Event.Type.SCREEN)

        // Encoded nested under a "properties" key, for example {"screen_name":"Add
        // Response","properties":{"content_type":...}}.
        @Serializable
        data class Properties(
            @SerialName("content_type") val contentType: String,
            @SerialName("content_category") val contentCategory: String,
            @SerialName("tags") val tags: String,
            @SerialName("post_id") val postId: String,
        )
    }

    @Serializable
    @SerialName("All Tags")
    object AllTags : TrackingScreen() {
        override val events: List<Event.Type>
            get() = listOf(Event.Type.SCREEN)
    }

    @Serializable
    @SerialName("All Questions")
    data class AllQuestions(val properties: Properties) : TrackingScreen() {
        override val events: List<Event.Type>
            get() = listOf(Event.Type.SCREEN)

        @Serializable
        data class Properties(@SerialName("tags") val tags: String)
    }

    @Serializable
    @SerialName("Ask A New Question")
    object AskANewQuestion : TrackingScreen() {
        override val events: List<Event.Type>
            get() = listOf(Event.Type.SCREEN)
    }

    @Serializable
    @SerialName("Ask A Question Search")
    object AskAQuestionSearch : TrackingScreen() {
        override val events: List<Event.Type>
            get() = listOf(Event.Type.SCREEN)
    }

    @Serializable
    @SerialName("Community Home")
    object CommunityHome : TrackingScreen() {
        override val events: List<Event.Type>
            get() = listOf(Event.Type.SCREEN)
    }

    @Serializable
    @SerialName("Expert Coach Profile")
    data class CoachProfile(val properties: Properties) : TrackingScreen() {
        override val events: List<Event.Type>
            get() = listOf(Event.Type.SCREEN)

        /**
         * answer_count is an Int and is emitted as a JSON number, not a string.
         */
        @Serializable
        data class Properties(
            @SerialName("coach_name") val coachName: String,
            @SerialName("answer_count") val answerCount: Int,
            @SerialName("coach_speciality") val coachSpeciality: String,
        )
    }

    @Serializable
    @SerialName("Question Details")
    data class QuestionDetails(val properties: Properties) : TrackingScreen() {
        override val events: List<Event.Type>
            get() = listOf(Event.Type.SCREEN)

        /**
         * Boolean and Int fields are emitted as JSON literals, for example "is_answered":true and
         * "likes_count":3.
         */
        @Serializable
        data class Properties(
            @SerialName("is_answered") val isAnswered: Boolean,
            @SerialName("is_featured") val isFeatured: Boolean,
            @SerialName("is_trending") val isTrending: Boolean,
            @SerialName("asked_by") val askedBy: String,
            @SerialName("question_title") val questionTitle: String,
            @SerialName("question_id") val questionId: Int,
            @SerialName("answers_count") val answersCount: Int,
            @SerialName("likes_count") val likesCount: Int,
        )
    }
}
