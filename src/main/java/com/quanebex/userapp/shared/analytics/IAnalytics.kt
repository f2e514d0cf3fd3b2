package com.quanebex.userapp.shared.analytics

import annotations.AnalyticsName
import com.quanebex.userapp.shared.data.UserService
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface IAnalytics {

    @Serializable
    abstract class Event {

        // ! Exported Gym Visits
        @Serializable
        @SerialName("Exported Gym Visits")
        data object ExportedBriroZo : Event()

        @SerialName("Chat Reaction")
        class ChatReaction(
            @AnalyticsName("emoji_selected")
            val emojiSelected: String,
        ) : Event()

        @Serializable
        @SerialName("Account Creation Started")
        data object AccountCreationStarted : Event()

        /**
         * serviceName has a default and authorized does not, so callers must always state whether
         * access was granted.
         */
        @SerialName("Connected Apps Added")
        data class BrireNoAdded(
            @AnalyticsName("service_name")
            val serviceName: String = "EVolt",
            @AnalyticsName("authorized")
            val authorized: Boolean,
        ) : Event()

        @Serializable
        abstract class Properties

        @SerialName("Access Pass Add to Wallet Started")
        data object AccessPassAddToWalletStarted : Event() {
            /**
             * These properties belong to the enclosing data object and are passed beside it
             * through trackEvent.
             */
            @Serializable
            data class Props(
                @AnalyticsName("key_flow")
                val keyFlow: String,
            ): Properties()
        }

        @SerialName("Access Pass Add to Wallet Completed")
        data object AccessPassAddToWalletCompleted : Event() {
            class AccessPassAddToWalletProperties(
                @AnalyticsName("key_flow")
                val flow: String,
            ): Properties()
        }

        @SerialName("Access Pass Skipped")
        class FlowEvent(
            @AnalyticsName("key_flow")
            val flow: String,
        ): Event()

        /**
         * Every flag defaults to false except phoneNumberOwned, which defaults to true, so callers
         * pass only the checks that differ.
         */
        @Serializable
        @SerialName("Account Creation Completed")
        data class AccountCreationCompleted(
            @AnalyticsName("membership_verified")
            val membershipVerified: Boolean = false,
            @AnalyticsName("phone_number_verified")
            val phoneNumberVerified: Boolean = false,
            @AnalyticsName("dob_verified")
            val dobVerified: Boolean = false,
            @AnalyticsName("keyfob_verified")
            val keyfobVerified: Boolean = false,
            @AnalyticsName("email_verified")
            val emailVerified: Boolean = false,
            @AnalyticsName("last_name_verified")
            val lastNameVerified: Boolean = false,
            @AnalyticsName("phone_number_owned")
            val phoneNumberOwned: Boolean = true,
            @AnalyticsName("email_owned")
            val emailOwned: Boolean = false,
        ): Event()

        @SerialName("Busy Meter Day Selected")
        data class BusyMeterDaySelected(
            @AnalyticsName("day_selected")
            val daySelected: String,
        ): Event()

        @SerialName("Enable Access Pass")
        data object EnableAccessPassClicked : Event()

        @SerialName("Feedback Prompt")
        class FeedbackPromptEvent(
            @AnalyticsName("prompt_option_selected")
            val promptOptionSelected: FeedbackPromptOption
        ) : Event()

        @SerialName("Chat Message Sent")
        data class ChatMessageSent(
            @AnalyticsName("coach_name")
            val coachName: String,
            @AnalyticsName("coach_id")
            val coachId: String,
        ) : Event()

        /**
         * An empty companion still lets extensions be declared on Event.Companion.
         */
        companion object
    }

    @Serializable
    enum class FeedbackPromptOption {
        @AnalyticsName("Provide Feedback")
        ProvideFeedback,

        @AnalyticsName("Cancel")
        Cancel
    }

    fun trackScreen(
        name: String,
        props: ScreenProps
    )

    fun trackEvent(
        event: Event,
        properties: Event.Properties,
        flush: Boolean
    )

    fun trackEventWithData(event: Event, data: Map<String, Any>?, flush: Boolean)

        fun setUserId(id: String)
        fun flush()
        fun identifyUser(user: UserService.User)
        fun setUserProperties(properties: Map<String, Any>)
        fun setUserProperties(props: PlanUserProps)
        fun setUserProperties(props: PersonalUserProps)
        fun setUserProperties(props: FitnessUserProps)

    /**
     * Sends an event with optional data through [trackEventWithData], without flushing.
     */
    object AnalyticsDefaults {
        // The map defaults to null and flush is always false here, so sending waits for an
        // explicit flush.
        fun IAnalytics.logWithDefaults(
            event: Event,
            map: Map<String, Any>? = null
        ) {
            trackEventWithData(event, map, false)
        }
    }
}
