package com.quanebex.userapp.shared.analytics

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface IAnalytics {

    enum class LinkMembershipRoute {
        @SerializedName("Plan Tab") Plan,
    }

    enum class GuestPassRoute {
        @SerializedName("Plan Tab") Plan,
        @SerializedName("Profile") Profile,
    }

    @Serializable
    sealed class Event {
        /**
         * Property payloads subclass this sealed class and live nested inside the event they
         * describe.
         */
        @Serializable
        sealed class Properties

        @SerialName("Logged In")
        @Serializable
        data object Login : Event()

        @SerialName("Signed Out")
        @Serializable
        data object Logout : Event()

        @SerialName("Gym Searched")
        @Serializable
        data class GymSearched(
            @SerializedName("search_terms")
            private val searchTerms: String,
        ) : Event()

        @SerialName("Health Primer Sharing Data")
        @Serializable
        data object HealthPrimerSharingDataAllowed : Event()

        @SerialName("Link My Membership Started")
        data class LinkMembershipStarted(
            @SerializedName("route")
            private val route: LinkMembershipRoute,
        ) : Event()

        @SerialName("Guest Pass Started")
        data class GuestPassStarted(
            @SerializedName("route")
            private val route: GuestPassRoute,
            @SerializedName("button_title")
            private val buttonTitle: String?,
        ) : Event()

        @SerialName("Busy Meter Day Selected")
        data class BusyMeterDaySelected(
            @SerializedName("day_selected")
            private val daySelected: String,
        ) : Event()

        @SerialName("Loaded More Gym Visits")
        @Serializable
        data object LoadMoreBriroZo : Event()

        @SerialName("Personal Training No Availability")
        data object PersonalTrainingNoAvailability : Event() {
            /**
             * Gson has no built-in java.time support, so dateSelected is written through the named
             * adapter. A null date is allowed.
             */
            class PersonalTrainingNoAvailabilityProperties(
                @SerializedName("coach_name")
                private val coachName: String,
                @SerializedName("coach_id")
                private val coachId: Long,
                @SerializedName("club_id")
                private val clubId: String,
                @SerializedName("date_selected")
                @JsonAdapter(DateTimeUtcSerializerGson::class)
                private val dateSelected: OffsetDateTime?,
            ) : Properties()
        }

        /**
         * The secondary constructor takes coachId before coachName, the reverse of the primary
         * order, so positional calls must follow the public signature.
         */
        @SerialName("Personal Training Coach Selected")
        @Serializable
        data class PersonalTrainingCoachSelected private constructor(
            @SerializedName("coach_name")
            private val coachName: String,
            @SerializedName("coach_id")
            private val coachId: Long,
            @SerializedName("session_location")
            private val sessionLocation: String,
            @SerializedName("is_available")
            private val isAvailable: Boolean,
        ) : Event() {
            // A selected coach is always reported as available.
            constructor(coachId: Long, coachName: String, sessionLocation: String) : this(coachName, coachId, sessionLocation, true)
        }

        /**
         * sessionDate and sessionTime are separate OffsetDateTime values, each written by its own
         * adapter under its own key.
         */
        @SerialName("Personal Training Canceled")
        data class PersonalTrainingCanceled(
            @SerializedName("coach_name")
            private val coachName: String,
            @SerializedName("coach_id")
            private val coachId: Long,
            @SerializedName("session_name")
            private val sessionName: String,
            @SerializedName("session_duration")
            private val sessionDuration: Int,
            @SerializedName("session_date")
            @JsonAdapter(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @SerializedName("session_time")
            @JsonAdapter(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @SerializedName("session_location")
            private val sessionLocation: String,
        ) : Event()

        /**
         * This is not a data class, so two reactions with the same emoji are not equal.
         */
        @SerialName("Chat Reaction")
        class ChatReaction(
            @SerializedName("emoji_selected") private val emojiSelected: String
        ) : Event()

        @SerialName("Connected Apps Added")
        data class BrireNoAdded private constructor(
            @SerializedName("service_name") private val serviceName: String,
            @SerializedName("authorized") private val authorized: Boolean,
        ) : Event() {
            /**
             * The service name is fixed here, so callers only report whether authorization
             * succeeded.
             */
            constructor(authorized: Boolean) : this("EVolt", authorized)
        }

        @SerialName("Access Pass Add to Wallet Completed")
        data object AccessPassAddToWalletCompleted : Event() {
            class AccessPassAddToWalletProperties(
                @SerializedName("key_flow") private val flow: String
            ) : Properties()
        }
    }

    object AnalyticsDefaults {
        /**
         * properties defaults to null, so an event can be logged with no extra data.
         */
        fun logWithDefaults(
            analytics: IAnalytics,
            event: Event,
            properties: Map<String, Any>? = null,
        ) {
            analytics.trackEventWithData(event, properties, false)
        }
    }
}
