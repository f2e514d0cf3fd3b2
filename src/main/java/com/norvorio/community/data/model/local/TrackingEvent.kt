/*
 * Models analytics events as a sealed hierarchy that kotlinx.serialization can encode to and
 * decode from JSON. Each event is a data class holding one nested Properties object, whose
 * @SerialName annotations give the snake_case JSON keys. Each event also overrides getDestinations
 * to say where it is sent, and every event here returns only Destination.Analytics. Events are
 * built by calling a subclass constructor with its Properties; serializing through the
 * TrackingEvent type adds the event name.
 */
package com.norvorio.community.data.model.local

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import tracking.Destination

@Serializable
@JsonClassDiscriminator("event_name")
sealed class TrackingEvent {
    /**
     * The overrides below narrow the return type to List<Destination.Analytics>, which compiles
     * because Kotlin's List is covariant in its element type.
     */
    abstract fun getDestinations(): List<Destination>

    @Serializable
    @SerialName("Carousel Scrolled")
    data class CarouselScrolled(val properties: Properties) : TrackingEvent() {

        override fun getDestinations(): List<Destination.Analytics> {
            return listOf(Destination.Analytics)
        }

        @Serializable
        data class Properties(
            @SerialName("carousel_name")
            val carouselName: String,
            @SerialName("quantity_available")
            val quantityAvailable: Int,
            @Required
            @SerialName("screen_scrolled")
            val screenScrolled: String = "Community Home"
        )
    }

    @Serializable
    @SerialName("Answer Button Pressed")
    data class AnswerButtonPressed(val properties: Properties) : TrackingEvent() {

        override fun getDestinations(): List<Destination.Analytics> {
            return listOf(Destination.Analytics)
        }

        /**
         * None of these fields has a default, so decoding needs all three keys and the constructor
         * needs all three values.
         */
        @Serializable
        data class Properties(
            @SerialName("button_source")
            val buttonSource: String,
            @SerialName("link_text")
            val linkText: String,
            @SerialName("link_url")
            val linkUrl: String,
        )
    }

    @Serializable
    @SerialName("Expert Coach Opened")
    data class ExpertCoachOpened(val properties: Properties) : TrackingEvent() {

        override fun getDestinations(): List<Destination.Analytics> {
            return listOf(Destination.Analytics)
        }

        @Serializable
        data class Properties(
            @SerialName("coach_name")
            val coachName: String,
            @SerialName("reels_count")
            val reelsCount: Int,
            @SerialName("coach_speciality")
            val coachSpeciality: String,
            @SerialName("display_format")
            val displayFormat: String,
        )
    }

    @Serializable
    @SerialName("Reel Viewed")
    data class ReelViewed(val properties: Properties) : TrackingEvent() {

        override fun getDestinations(): List<Destination.Analytics> {
            return listOf(Destination.Analytics)
        }

        /**
         * postedBy is nullable but has no default value, so constructor calls must still pass it,
         * even when the value is null.
         */
        @Serializable
        data class Properties(
            @SerialName("question_category")
            val questionCategory: String,
            @SerialName("is_answered")
            val isAnswered: Boolean,
            @SerialName("is_featured")
            val isFeatured: Boolean,
            @SerialName("is_trending")
            val isTrending: Boolean,
            @SerialName("asked_by")
            val askedBy: String,
            @SerialName("question_title")
            val questionTitle: String,
            @SerialName("question_id")
            val questionId: Int,
            @SerialName("answers_count")
            val answersCount: Int,
            @SerialName("likes_count")
            val likesCount: Int,
            @SerialName("posted_by")
            val postedBy: String?,
            @SerialName("reel_id")
            val reelId: Int,
            @SerialName("has_reel_cta")
            val hasReelCta: Boolean,
        )
    }

    @Serializable
    @SerialName("Question Asked")
    data class QuestionAsked(val properties: Properties) : TrackingEvent() {

        override fun getDestinations(): List<Destination.Analytics> {
            return listOf(Destination.Analytics)
        }

        /**
         * tags is a single String rather than a list, so several tags must be combined into one
         * string before this event is built.
         */
        @Serializable
        data class Properties(
            @SerialName("question_category")
            val questionCategory: String,
            @SerialName("tags")
            val tags: String,
        )
    }

    @Serializable
    @SerialName("Content Responded")
    data class ContentResponded(val properties: Properties) : TrackingEvent() {

        override fun getDestinations(): List<Destination.Analytics> {
            return listOf(Destination.Analytics)
        }

        @Serializable
        data class Properties(
            @SerialName("question_category")
            val questionCategory: String,
            @SerialName("tags")
            val tags: String,
            @SerialName("content_type")
            val contentType: String,
        )
    }

    @Serializable
    @SerialName("Feed Scrolled")
    data class FeedScrolled(val properties: Properties) : TrackingEvent() {

        override fun getDestinations(): List<Destination.Analytics> {
            return listOf(Destination.Analytics)
        }

        @Serializable
        data class Properties(
            @SerialName("content_category")
            val contentCategory: String,
            @SerialName("tags")
            val tags: String,
            @SerialName("quantity_scrolled")
            val quantityScrolled: Int,
            @Required
            @SerialName("screen_scrolled")
            val screenScrolled: String = "All Questions"
        )
    }

    @Serializable
    @SerialName("Content Liked")
    data class ContentLiked(val properties: Properties) : TrackingEvent() {

        override fun getDestinations(): List<Destination.Analytics> {
            return listOf(Destination.Analytics)
        }

        @Serializable
        data class Properties(
            @SerialName("content_type")
            val contentType: String,
            @SerialName("content_category")
            val contentCategory: String,
            @SerialName("tags")
            val tags: String? = null,
            @SerialName("filter_tags")
            val filterTags: String? = null,
            @SerialName("screen")
            val screen: String,
            @SerialName("section_liked_on")
            val sectionLikedOn: String? = null
        )

    }
}
