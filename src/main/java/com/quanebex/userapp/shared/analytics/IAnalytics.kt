/*
 * Defines the analytics contract that app features report through: a catalog of event types,
 * screen property types and user trait holders, plus the tracking methods that take them. An event
 * is a subclass of Event whose constructor values form its payload. Gson @SerializedName on each
 * property sets that property's JSON key, and many classes also carry a kotlinx.serialization
 * @SerialName display name. An event goes out through trackEvent with a separate Properties
 * object, through trackEventWithData with an optional map, or through logEvent, which passes flush
 * as false. Screens go through trackScreen with a ScreenProps value or with none; identity and
 * profile traits are set apart through setUserId, identifyUser and the setUserProperties
 * overloads.
 */
package com.quanebex.userapp.shared.analytics

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.modules.onboarding.presentation.components.CardioLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment
import com.quanebex.userapp.modules.onboarding.presentation.components.Gender
import com.quanebex.userapp.modules.onboarding.presentation.components.GeneralFitnessLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthExperience
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutDuration
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * Implementations supply the tracking, flushing and user-property methods; the one-argument
 * trackScreen and logEvent are default bodies built on top of those abstract methods, so
 * overriding them is optional.
 */
interface IAnalytics {

    /**
     * Event is abstract rather than sealed, so subclasses may be declared anywhere, including the
     * interface-level events further down such as PreferredAccessConfirmed. Code must reach those
     * as IAnalytics.PreferredAccessConfirmed, not IAnalytics.Event.PreferredAccessConfirmed. A
     * when over Event can never be exhaustive, so it needs an else branch.
     */
    @Serializable
    abstract class Event {

        // Sent by their callers under the class name: no file gives them an analytics name.
        data object ShareReferralCard : Event()

        class AudioDeviceSelected(val device: String) : Event()

        class ConnectFailureEvent(val message: String) : Event()

        class VerificationEvent(val success: Boolean) : Event()

        // ! Exported Gym Visits
        @Serializable
        @SerialName("Exported Gym Visits")
        data object ExportedBriroZo : Event()

        @SerialName("Chat Reaction")
        class ChatReaction(
            @SerializedName("emoji_selected")
            val emojiSelected: String,
        ) : Event()

        /**
         * Pairs with AccountCreationCompleted below, which carries the verification flags; this
         * start marker has no payload.
         */
        @Serializable
        @SerialName("Account Creation Started")
        data object AccountCreationStarted : Event()

        /**
         * serviceName defaults to "EVolt", so a caller passing only authorized = true reports
         * service_name "EVolt" with authorized true; passing another name overrides it.
         */
        @SerialName("Connected Apps Added")
        data class BrireNoAdded(
            @SerializedName("service_name")
            val serviceName: String = "EVolt",
            @SerializedName("authorized")
            val authorized: Boolean,
        ) : Event()

        /**
         * Base for payloads that travel beside an event through trackEvent. Several event objects
         * nest their own subclass, but the type system does not tie a Properties value to its
         * event, so any Properties can be sent with any Event.
         */
        @Serializable
        abstract class Properties

        /**
         * The event object has no fields, so its payload lives in the nested Props. A call looks
         * like trackEvent(AccessPassAddToWalletStarted, AccessPassAddToWalletStarted.Props(flow),
         * flush), which yields key_flow set to flow.
         */
        @SerialName("Access Pass Add to Wallet Started")
        data object AccessPassAddToWalletStarted : Event() {
            @Serializable
            data class Props(
                @SerializedName("key_flow")
                val keyFlow: String,
            ): Properties()
        }

        @SerialName("Access Pass Add to Wallet Completed")
        data object AccessPassAddToWalletCompleted : Event() {
            /**
             * Uses the same key_flow key as the Started props, though the Kotlin field is named
             * flow; the JSON key, not the field name, is what both payloads share.
             */
            class AccessPassAddToWalletProperties(
                @SerializedName("key_flow")
                val flow: String,
            ): Properties()
        }

        /**
         * Unlike the add-to-wallet events, this one carries key_flow on the event itself, so it
         * needs no separate Properties object.
         */
        @SerialName("Use Access Pass Prompt")
        class UseAccessPassPrompt(@SerializedName("key_flow") val flow: String) : Event()

        /**
         * Declares the same display name and key_flow field as AccessPassSkipped further down, so
         * the two classes produce the same payload shape; any change to that event's shape has to
         * be made in both.
         */
        @SerialName("Access Pass Skipped")
        class FlowEvent(
            @SerializedName("key_flow")
            val flow: String,
        ): Event()

        /**
         * Every flag has a default: the verification and email_owned flags start false, while
         * phone_number_owned starts true. AccountCreationCompleted(emailVerified = true) therefore
         * reports email_verified and phone_number_owned true and the other six flags false.
         */
        @Serializable
        @SerialName("Account Creation Completed")
        data class AccountCreationCompleted(
            @SerializedName("membership_verified")
            val membershipVerified: Boolean = false,
            @SerializedName("phone_number_verified")
            val phoneNumberVerified: Boolean = false,
            @SerializedName("dob_verified")
            val dobVerified: Boolean = false,
            @SerializedName("keyfob_verified")
            val keyfobVerified: Boolean = false,
            @SerializedName("email_verified")
            val emailVerified: Boolean = false,
            @SerializedName("last_name_verified")
            val lastNameVerified: Boolean = false,
            @SerializedName("phone_number_owned")
            val phoneNumberOwned: Boolean = true,
            @SerializedName("email_owned")
            val emailOwned: Boolean = false,
        ): Event()

        /**
         * The day is sent as whatever string the caller passes; no format is enforced here.
         */
        @SerialName("Busy Meter Day Selected")
        data class BusyMeterDaySelected(
            @SerializedName("day_selected")
            val daySelected: String,
        ): Event()

        /**
         * Has no payload; its display name is all that distinguishes it.
         */
        @SerialName("Enable Access Pass")
        data object EnableAccessPassClicked : Event()

        @SerialName("Feedback Prompt")
        class FeedbackPromptEvent(
            @SerializedName("prompt_option_selected")
            val promptOptionSelected: FeedbackPromptOption
        ) : Event()

        /**
         * coach_id is a String here, whereas the training and consultation events below use Long
         * or Int for the same key.
         */
        @SerialName("Chat Message Sent")
        data class ChatMessageSent(
            @SerializedName("coach_name")
            val coachName: String,
            @SerializedName("coach_id")
            val coachId: String,
        ) : Event()

        /**
         * The fields are private, so callers cannot read them back; Gson reads them reflectively,
         * and the data class equality uses them. session_date and session_time may be null, and
         * each is written by its own adapter class, so the format of each key is set there.
         * training_type is nullable and exists only on this cancel event among the group events.
         */
        @SerialName("Group Training Canceled")
        data class GroupTrainingCanceled(
            @SerializedName("coach_name") private val coachName: String,
            @SerializedName("coach_id") private val coachId: Long,
            @SerializedName("session_name") private val sessionName: String,
            @SerializedName("session_duration") private val sessionDuration: Int,
            @SerializedName("session_date")
            @JsonAdapter(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @SerializedName("session_time")
            @JsonAdapter(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @SerializedName("session_location") private val sessionLocation: String,
            @SerializedName("training_type") private val trainingType: String?,
        ) : Event()

        /**
         * Carries the same fields as the cancel event minus session_name and training_type, with
         * duration and location after the date and time.
         */
        @SerialName("Group Training Scheduled")
        data class GroupTrainingScheduled(
            @SerializedName("coach_name") private val coachName: String,
            @SerializedName("coach_id") private val coachId: Long,
            @SerializedName("session_date")
            @JsonAdapter(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @SerializedName("session_time")
            @JsonAdapter(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @SerializedName("session_duration") private val sessionDuration: Int,
            @SerializedName("session_location") private val sessionLocation: String,
        ) : Event()

        /**
         * Ends the flow opened by GuestPassStarted below; it carries no route or button data.
         */
        @SerialName("Guest Pass Completed")
        data object GuestPassCompleted : Event()

        /**
         * Same shape and key set as GroupTrainingScheduled and PersonalTrainingScheduled, so the
         * three differ only by class and display name.
         */
        @SerialName("Fitness Consultation Scheduled")
        data class FitnessConsultationScheduled(
            @SerializedName("coach_name") private val coachName: String,
            @SerializedName("coach_id") private val coachId: Long,
            @SerializedName("session_date")
            @JsonAdapter(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @SerializedName("session_time")
            @JsonAdapter(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @SerializedName("session_duration") private val sessionDuration: Int,
            @SerializedName("session_location") private val sessionLocation: String,
        ) : Event()

        /**
         * Mirrors GroupTrainingCanceled without the training_type key.
         */
        @SerialName("Fitness Consultation Canceled")
        data class FitnessConsultationCanceled(
            @SerializedName("coach_name") private val coachName: String,
            @SerializedName("coach_id") private val coachId: Long,
            @SerializedName("session_name") private val sessionName: String,
            @SerializedName("session_duration") private val sessionDuration: Int,
            @SerializedName("session_date")
            @JsonAdapter(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @SerializedName("session_time")
            @JsonAdapter(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @SerializedName("session_location") private val sessionLocation: String,
        ) : Event()

        /**
         * The primary constructor is public, so a caller may still send is_available false; the
         * secondary constructor below covers the common case.
         */
        @SerialName("Fitness Consultation Coach Selected")
        @Serializable
        data class FitnessConsultationCoach(
            @SerializedName("coach_name") private val coachName: String,
            @SerializedName("coach_id") private val coachId: Long,
            @SerializedName("session_location") private val sessionLocation: String,
            @SerializedName("is_available") private val isAvailable: Boolean,
        ) : Event() {

            // Takes coachId before coachName, the reverse of the primary order, and fixes
            // isAvailable to true. FitnessConsultationCoach(42L, name, club) yields coach_id 42,
            // coach_name name, session_location club and is_available true. The differing arity
            // keeps the two constructors distinct.
            constructor(
                coachId: Long,
                coachName: String,
                sessionLocation: String
            ) : this(
                coachId = coachId,
                coachName = coachName,
                sessionLocation = sessionLocation,
                isAvailable = true
            )
        }

        /**
         * The event object has no fields; its nested properties class carries the coach, club and
         * the date the user picked.
         */
        @SerialName("Fitness Consultation No Availability")
        data object FitnessConsultationNoAvailability : Event() {

            /**
             * dateSelected is non-null and goes through DateTimeUtcSerializerGson, a different
             * adapter from the session date and time fields, so its JSON format is defined by that
             * class.
             */
            class FitnessConsultationNoAvailabilityProperties(
                @SerializedName("coach_name")
                private val coachName: String,
                @SerializedName("coach_id")
                private val coachId: Long,
                @SerializedName("club_id")
                private val clubId: String,
                @SerializedName("date_selected")
                @JsonAdapter(DateTimeUtcSerializerGson::class)
                private val dateSelected: OffsetDateTime,
            ) : Properties()
        }

        @SerialName("Group Training No Availability")
        data object GroupTrainingNoAvailability : Event() {

            /**
             * Holds only the selected date and club, with no coach fields, because group
             * availability here is reported per club rather than per coach.
             */
            class GroupTrainingNoAvailabilityProperties(
                @SerializedName("date_selected")
                @JsonAdapter(DateTimeUtcSerializerGson::class)
                private val dateSelected: OffsetDateTime,
                @SerializedName("club_id")
                private val clubId: String,
            ) : Properties()
        }

        /**
         * Pairs with Logout below; both are bare markers with kotlinx display names and no
         * payload.
         */
        @SerialName("Logged In")
        @Serializable
        data object Login : Event()

        @SerialName("Signed Out")
        @Serializable
        data object Logout : Event()

        /**
         * The search text is sent exactly as passed, under search_terms.
         */
        @SerialName("Gym Searched")
        @Serializable
        data class GymSearched(
            @SerializedName("search_terms")
            private val searchTerms: String,
        ) : Event()

        @SerialName("Health Primer Sharing Data")
        @Serializable
        data object HealthPrimerSharingDataAllowed : Event()

        /**
         * route is the LinkMembershipRoute enum, whose single constant Plan Gson writes as "Plan
         * Tab".
         */
        @SerialName("Link My Membership Started")
        data class LinkMembershipStarted(
            @SerializedName("route")
            private val route: LinkMembershipRoute,
        ) : Event()

        /**
         * route is Plan or Profile, written by Gson as "Plan Tab" or "Profile". buttonTitle may be
         * null; with Gson's default settings a null field is left out, so button_title is absent
         * rather than null unless the Gson instance serializes nulls.
         */
        @SerialName("Guest Pass Started")
        data class GuestPassStarted(
            @SerializedName("route")
            private val route: GuestPassRoute,
            @SerializedName("button_title")
            private val buttonTitle: String?,
        ) : Event()

        /**
         * A bare marker for loading another page of gym visits; the page count or size is not
         * recorded.
         */
        @SerialName("Loaded More Gym Visits")
        @Serializable
        data object LoadMoreBriroZo : Event()

        @SerialName("Personal Training No Availability")
        data object PersonalTrainingNoAvailability : Event() {
            /**
             * Unlike the fitness consultation version, dateSelected is nullable here, so a missing
             * date is accepted at construction.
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
         * The primary constructor is private, so code outside this class can only build it through
         * the three-argument constructor, which fixes the last field; kotlinx.serialization still
         * uses the primary constructor when it decodes.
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
         * Same fields as FitnessConsultationCanceled, with no training_type key.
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
         * workoutTags is the only parameter with a default, and it sits in the middle. Positional
         * callers must still pass it to reach programId and later fields, while named callers may
         * skip it and get "". An explicit null stays null, because the type is nullable.
         */
        @SerialName("Workout Started")
        data class WorkoutStarted(
            @SerializedName("workout_name")
            private val workoutName: String?,
            @SerializedName("workout_id")
            private val workoutId: Int?,
            @SerializedName("workout_type")
            private val workoutType: String?,
            @SerializedName("workout_body_part")
            private val workoutBodyPart: String?,
            @SerializedName("workout_equipment")
            private val workoutEquipment: String?,
            @SerializedName("workout_location")
            private val workoutLocation: String?,
            @SerializedName("workout_duration")
            private val workoutDuration: String,
            @SerializedName("workout_intensity")
            private val workoutIntensity: String,
            @SerializedName("workout_publisher")
            private val workoutPublisher: String,
            @SerializedName("workout_tags")
            private val workoutTags: String? = "",
            @SerializedName("program_id")
            private val programId: Int?,
            @SerializedName("task_id")
            private val taskId: Int?,
            @SerializedName("program_name")
            private val programName: String,
            @SerializedName("has_video")
            private val hasVideo: Boolean,
            @SerializedName("stream_id")
            private val streamId: Int?,
            @SerializedName("is_started")
            private val isStarted: Boolean,
            @SerializedName("workout_source")
            private val workoutSource: String,
            @SerializedName("assignment_id")
            private val assignmentId: Int?
        ) : Event()

        /**
         * workoutId is non-null here, unlike WorkoutStarted, and both completed_seconds and
         * completed_minutes are sent as separate nullable values rather than one being derived
         * from the other.
         */
        @SerialName("Workout Completed")
        data class WorkoutCompleted(
            @SerializedName("workout_name")
            private val workoutName: String?,
            @SerializedName("workout_id")
            private val workoutId: Int,
            @SerializedName("workout_type")
            private val workoutType: String?,
            @SerializedName("workout_body_part")
            private val workoutBodyPart: String?,
            @SerializedName("workout_equipment")
            private val workoutEquipment: String?,
            @SerializedName("workout_location")
            private val workoutLocation: String?,
            @SerializedName("workout_duration")
            private val workoutDuration: String,
            @SerializedName("workout_intensity")
            private val workoutIntensity: String,
            @SerializedName("workout_publisher")
            private val workoutPublisher: String,
            @SerializedName("workout_tags")
            private val workoutTags: String?,
            @SerializedName("completed_seconds")
            private val completedSeconds: Int?,
            @SerializedName("completed_minutes")
            private val completedMinutes: Int?,
            @SerializedName("program_id")
            private val programId: Int?,
            @SerializedName("program_name")
            private val programName: String,
            @SerializedName("average_heart_rate")
            private val averageHeartRate: Double?,
            @SerializedName("calories_burned")
            private val caloriesBurned: Int?
        ) : Event() {

            // Fills the three omitted fields for callers without tags or health data: workoutTags
            // becomes "", and averageHeartRate and caloriesBurned become null. A call with 13
            // arguments therefore yields workout_tags "" and leaves out both health keys under
            // Gson's default null handling.
            constructor(
                workoutName: String?, workoutId: Int, workoutType: String?, workoutBodyPart: String?, workoutEquipment: String?, workoutLocation: String?, workoutDuration: String,
                workoutIntensity: String, workoutPublisher: String, completedSeconds: Int?, completedMinutes: Int?, programId: Int?, programName: String
            ) : this(workoutName, workoutId, workoutType, workoutBodyPart, workoutEquipment, workoutLocation, workoutDuration, workoutIntensity, workoutPublisher, "",
                completedSeconds, completedMinutes, programId, programName, null, null)

        }

        /**
         * scenario is written through the Gson names on ReviewPromptScenario, so
         * CoachResponseLiked is sent as "Liked Coach Response".
         */
        @SerialName("Prompt for Review")
        class PromptForReview(
            @SerializedName("scenario")
            private val scenario: ReviewPromptScenario
        ) : Event()

        /**
         * TryUsFreeRoute has only Plan, so route is always "Plan Tab" when Gson writes it.
         */
        @SerialName("Try Us Free Started")
        data class TryUsFreeStarted(
            @SerializedName("route")
            private val route: TryUsFreeRoute
        ) : Event()

        /**
         * Same key set as the other scheduled events: coach, session date and time through their
         * adapters, duration and location.
         */
        @SerialName("Personal Training Scheduled")
        data class PersonalTrainingScheduled(
            @SerializedName("coach_name")
            private val coachName: String,
            @SerializedName("coach_id")
            private val coachId: Long,
            @SerializedName("session_date")
            @JsonAdapter(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @SerializedName("session_time")
            @JsonAdapter(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @SerializedName("session_duration")
            private val sessionDuration: Int,
            @SerializedName("session_location")
            private val sessionLocation: String,
        ) : Event()

        /**
         * Pairs with RegistrationProfileCompleted on the next declaration; both are
         * kotlinx-serializable markers with no payload.
         */
        @Serializable @SerialName("Registration Profile Started")
        data object RegistrationProfileStarted : Event()

        @Serializable @SerialName("Registration Profile Completed")
        data object RegistrationProfileCompleted : Event()

        /**
         * The field is private, so its only reader is serialization; the display name and key
         * match FlowEvent above.
         */
        @SerialName("Access Pass Skipped")
        class AccessPassSkipped(
            @SerializedName("key_flow")
            private val flow: String
        ) : Event()

        @Serializable
        data class E_Volt_Benefit(
            @SerializedName("coach_id") val coachId: Int
        ) : Event()

        /**
         * trainingType is first and defaulted, so positional callers must supply it before
         * coachName, while named callers get "Group Training". The session date and time are
         * non-null here, spots_left is required, and waitlist_count is the only nullable value.
         */
        data class Group_Session_Schedule_Selected(
            @SerializedName("training_type") val trainingType: String = "Group Training",
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long,
            @SerializedName("session_name") val sessionName: String,
            @SerializedName("session_duration") val sessionDuration: Int,
            @SerializedName("session_time") @JsonAdapter(SessionTimeSerializerGson::class) val sessionTime: OffsetDateTime,
            @SerializedName("session_date") @JsonAdapter(SessionDateSerializerGson::class) val sessionDate: OffsetDateTime,
            @SerializedName("session_location") val sessionLocation: String,
            @SerializedName("spots_left") val spotsLeft: Int,
            @SerializedName("is_waitlisted") val isWaitlisted: Boolean,
            @SerializedName("waitlist_count") val waitlistCount: Int?,
            @SerializedName("has_packages") val hasPackages: Boolean
        ) : Event()

        /**
         * Carries only the coach and package flag; the session details are reported by the
         * schedule-selected event instead.
         */
        data class Group_Session_Confirmed(
            @SerializedName("training_type") val trainingType: String = "Group Training",
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long,
            @SerializedName("has_packages") val hasPackages: Boolean
        ) : Event()

        /**
         * The Kotlin fields are trainerName and trainerId, but the JSON keys are coach_name and
         * coach_id, the same keys the group events use; training_type defaults to "Personal
         * Training".
         */
        data class Personal_Training_Schedule_Selected(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id")  val trainerId: Long,
            @SerializedName("has_packages") val hasPackages: Boolean
        ) : Event()

        /**
         * Same shape as the virtual variant below; the class alone tells in-person and virtual
         * apart.
         */
        data class Personal_Training_Schedule_In_Person_Selected(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id")  val trainerId: Long
        ) : Event()

        data class Personal_Training_Schedule_Virtual_Selected(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id")  val trainerId: Long
        ) : Event()

        /**
         * Like Group_Session_Confirmed with the personal default, so a confirmation reports
         * training_type, coach and has_packages.
         */
        data class Personal_Training_Confirmed(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id") val trainerId: Long,
            @SerializedName("has_packages") val hasPackages: Boolean
        ) : Event()

        /**
         * Reports which trainer's packages were viewed, without a has_packages flag.
         */
        data class Personal_Training_Packages_Viewed(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id") val trainerId: Long
        ) : Event()

        /**
         * A bare marker with no annotations; it pairs with Private_Training_Virtual_Viewed below.
         */
        data object Private_Training_Virtual_Selected : Event()

        data object Private_Training_Virtual_Viewed : Event()

        @Serializable
        data class View_Schedule_Consultation_Selected(
            @SerializedName("coach_id") val coach_id: Int,
            @SerializedName("coach_name") val coach_name: String
        ) : Event()

        /**
         * As above, each property name equals its key, so both serializers produce the same four
         * keys. appointment_start_time is a raw Long and timezone a free string, both taken as
         * given.
         */
        @Serializable
        data class Schedule_Consultation_Confirmed(
            @SerializedName("coach_id") val coach_id: Int,
            @SerializedName("coach_name") val coach_name: String,
            @SerializedName("appointment_start_time") val appointment_start_time: Long,
            @SerializedName("timezone") val timezone: String
        ) : Event()

        // Events that are not tied to an existing screen.
        data object StartTrainingSelected : Event()

        /**
         * A bare marker with no display name or payload, like StartTrainingSelected above it.
         */
        data object MyTrainerSelected : Event()

        @Serializable
        data class DisplayTrainerScheduleSelected(
            @SerializedName("coach_id") val coachId: Int,
            @SerializedName("coach_name") val coachName: String,
        ) : Event()

        @Serializable
        data class DisplayTrainerContactSelected(
            @SerializedName("coach_id") val coachId: Int,
            @SerializedName("coach_name") val coachName: String,
        ) : Event()

        /**
         * Adds promo_name to the trainer pair, so the promo is identified by its display name
         * string.
         */
        @Serializable
        data class DisplayTrainerPromoSelected(
            @SerializedName("coach_id") val coachId: Int,
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("promo_name") val promoName: String,
        ) : Event()

        /**
         * Same coach pair as the display events; it marks the final choice of trainer.
         */
        @Serializable
        data class Trainer_Select_Confirmed(
            @SerializedName("coach_id") val coachId: Int,
            @SerializedName("coach_name") val coachName: String,
        ) : Event()

        /**
         * A bare marker with no balance value attached; the name alone records the case.
         */
        data object ZeroBalanceSelected : Event()

        // EVOLT EVENTS
        data object BleAccessRequired : Event()

        /**
         * This and the device events below are payload-free objects, so each connection state
         * change is logged as a distinct class rather than as one event with a status field.
         */
        data object ScanResultsFound : Event()

        data object EvoltDeviceFound : Event()

        data object EvoltConnected : Event()

        data object EvoltDisconnected : Event()

        data object EvoltAuthenticated : Event()

        // DIGITAL KEY EVENTS
        data object DigitalKeySetupSuccess : Event()

        /**
         * Launch, presented and success are separate objects, so the setup funnel is reconstructed
         * from which of the three were logged.
         */
        data object DigitalKeySetupLaunch : Event()

        data object DigitalKeySetupPresented : Event()

        // ERROR EVENT
        @Serializable
        data class CrashReport(
            @SerializedName("error_description") val error: String?
        ) : Event()

        companion object
    }

    /**
     * Each serializer names the values differently: kotlinx.serialization writes the constant
     * names ProvideFeedback and Cancel, while Gson writes "Provide Feedback" and "Cancel".
     */
    @Serializable
    enum class FeedbackPromptOption {
        @SerializedName("Provide Feedback")
        ProvideFeedback,

        @SerializedName("Cancel")
        Cancel
    }

    /**
     * Every field is a mutable var with a default, so an instance can start empty and be filled in
     * step by step. weight and height start at 0.0, which cannot be told apart from a real zero,
     * and isSetup stays false until set.
     */
    data class PersonalUserProps(
        var birthday: LocalDate? = null,
        var gender: Gender? = null,
        var weight: Double = 0.0,
        var height: Double = 0.0,
        var isSetup: Boolean = false,
    )

    /**
     * Built the same way as PersonalUserProps: the four levels start null and isSetup false until
     * a caller fills them in.
     */
    data class FitnessUserProps(
        var fitnessExerciseFrequency: GeneralFitnessLevel? = null,
        var fitnessWorkoutIntensity: StrengthLevel? = null,
        var fitnessWeightliftingExperience: StrengthExperience? = null,
        var fitnessCardioLevel: CardioLevel? = null,
        var isSetup: Boolean = false,
    )

    /**
     * Unlike the other two holders, every field is a val and only isSetup has a default, which is
     * true. A PlanUserProps is therefore built in full in one step and marked set up unless the
     * caller passes false.
     */
    data class PlanUserProps(
        val planName: String?,
        val planPrimaryGoal: Goal?,
        val planGoals: Set<Goal>,
        val planGoalWeight: Double,
        val planWeeklyFrequency: Int,
        val planWorkoutDuration: WorkoutDuration?,
        val planWorkoutLocation: Set<WorkoutLocation>,
        val planHomeEquipments: Set<Equipment>,
        val isSetup: Boolean = true,
    )

    @Suppress("unused")
    enum class PostEditScenario {
        @SerialName("User Created From Scratch")
        CreatedFromScratch,

        @SerialName("Existing Content Modified")
        ExistingContentModified,
    }

    /**
     * Declared at interface level but still an Event subclass; accessType is private and sent as
     * preferred_access_type.
     */
    @SerialName("Preferred Access Confirmed")
    @Serializable
    class PreferredAccessConfirmed(
        @SerializedName("preferred_access_type") private val accessType: String,
    ) : Event()

    /**
     * contact_code_type is a free string; nothing here limits its values.
     */
    @SerialName("Request Contact Code")
    @Serializable
    data class RequestContactCode(
        @SerializedName("contact_code_type") private val contactCodeType: String,
    ) : Event()

    /**
     * A payload-free marker; LinkMembership below is a separate event with its own display name.
     */
    @SerialName("Questions - Link Membership")
    @Serializable
    data object QuestionsLinkMembership : Event()

    /**
     * Used by LinkMembershipStarted; Gson writes its single constant as "Plan Tab".
     */
    enum class LinkMembershipRoute { @SerializedName("Plan Tab") Plan }

    @SerialName("Link Membership")
    @Serializable
    data object LinkMembership : Event()

    /**
     * This and the following interface-level objects are kotlinx-serializable markers with display
     * names and no fields.
     */
    @SerialName("Progress Tab Opened")
    @Serializable
    data object ProgressTabOpened : Event()

    /**
     * Received and Tapped are separate events, so taps can be counted against deliveries.
     */
    @SerialName("Push Notification Received")
    @Serializable
    data object PushNotificationReceived : Event()

    @SerialName("Push Notification Tapped")
    @Serializable
    data object PushNotificationTapped : Event()

    /**
     * Pairs with RequestPassViewed; the two distinguish which pass screen was shown.
     */
    @SerialName("Active Pass Viewed")
    @Serializable
    data object ActivePassViewed : Event()

    @SerialName("Request Pass Viewed")
    @Serializable
    data object RequestPassViewed : Event()

    /**
     * Distinct from Event.WorkoutCompleted, which carries the workout details; this marker has no
     * payload.
     */
    @SerialName("Completed Workout")
    @Serializable
    data object CompletedWorkout : Event()

    @SerialName("Completed Onboarding")
    @Serializable
    data object CompletedOnboarding : Event()

    /**
     * A bare completion marker with no scan date; the scan-results screen props carry that
     * instead.
     */
    @SerialName("Scan Complete")
    @Serializable
    data object ScanComplete : Event()

    /**
     * Has no coach fields, unlike the coach selection events nested in Event.
     */
    @SerialName("Coach Selected")
    @Serializable
    data object CoachSelected : Event()

    /**
     * A bare marker with no payload, declared at interface level like its neighbors.
     */
    @SerialName("Recurring Rep Selected")
    @Serializable
    data object RecurringRepSelected : Event()

    /**
     * Gson writes Plan as "Plan Tab" and Profile as "Profile" when GuestPassStarted is serialized.
     */
    enum class GuestPassRoute { @SerializedName("Plan Tab") Plan, @SerializedName("Profile") Profile }

    /**
     * The constant names differ from the sent strings; WorkoutCompleted becomes "Workout
     * Completed", CoachResponseLiked "Liked Coach Response" and PlanTasksForWeekCompleted "Plan
     * Tasks Completed for Week".
     */
    enum class ReviewPromptScenario {
        @SerializedName("Workout Completed")
        WorkoutCompleted,
        @SerializedName("Liked Coach Response")
        CoachResponseLiked,
        @SerializedName("Plan Tasks Completed for Week")
        PlanTasksForWeekCompleted,
    }

    /**
     * Sends the same "Plan Tab" string as the other route enums but is its own type, so the routes
     * cannot be mixed up at compile time.
     */
    enum class TryUsFreeRoute {
        @SerializedName("Plan Tab")
        Plan,
    }

    /**
     * This and the three answered events after it are bare markers; none records the answer given.
     */
    @SerialName("Guest Pass Answered")
    @Serializable
    data object GuestPassAnswered : Event()

    @SerialName("Cancellation Answered")
    @Serializable
    data object CancellationAnswered : Event()

    @SerialName("Scheduling Assistance Answered")
    @Serializable
    data object SchedulingAssistanceAnswered : Event()

    @SerialName("Recurring Check-In Answered")
    @Serializable
    data object RecurringCheckInAnswered : Event()

    @SerialName("Goals Answered")
    @Serializable
    data object GoalsAnswered : Event()

    /**
     * Has no coach fields; the CoachBioProps screen props carry coach details instead.
     */
    @SerialName("Coach Profile Viewed")
    @Serializable
    data object CoachProfileViewed : Event()

    /**
     * Joining and leaving the waitlist are separate payload-free events.
     */
    @SerialName("Group Training Joined Waitlist")
    @Serializable
    data object GroupTrainingJoinedWaitlist : Event()

    @SerialName("Group Training Left Waitlist")
    @Serializable
    data object GroupTrainingLeftWaitlist : Event()

    /**
     * A bare marker, distinct from WorkoutStarted, which carries the workout details.
     */
    @SerialName("Workout Mode Entered")
    @Serializable
    data object WorkoutModeEntered : Event()

    @SerialName("Log Workout Selected")
    @Serializable
    data object LogWorkoutSelected : Event()

    /**
     * Logged when the completion modal is closed; no choice or outcome is attached.
     */
    @SerialName("Workout Completion Modal Dismissed")
    @Serializable
    data object WorkoutCompletionModalDismissed : Event()

    /**
     * Pairs with PostPlanEditsInitiated on the next declaration, which separates being prompted
     * from acting.
     */
    @SerialName("Post Plan Edits Prompted") @Serializable data object PostPlanEditsPrompted : Event()

    @SerialName("Post Plan Edits Initiated") @Serializable data object PostPlanEditsInitiated : Event()

    /**
     * The numbers in the group comments are ordinals, CheckIn 0 through DigitalKey 15. Inserting a
     * constant mid-list shifts every later ordinal and leaves those comments wrong, so new screens
     * are safest appended.
     */
    enum class Screen {
        // (0-2) CHECK-IN
        CheckIn,
        CheckInPostAcceptBonus,
        NotOffered,

        // (3-4) CHECK-IN MODALITIES
        CheckInAdditionalFingerOption,
        CheckInPreferenceChanged,

        // (5-6) EVOLT
        EVoltBleAccessRequired,
        EVoltBluetoothDisabled,

        // (7) EVOLT SCAN RESULTS
        EVoltScanResults,

        // (8) PERSONAL TRAINING
        NoAvailableSchedule,

        // (9-14) TRAINING
        ScheduleConsultation,
        ScheduleConsultationConfirmation,

        SchedulePersonalTraining,
        SchedulePersonalTrainingConfirmation,
        ScheduleGroupTraining,
        ScheduleGroupTrainingConfirmation,

        // (15) DIGITAL KEY
        DigitalKey,
    }

    //region Video Calling
    @SerialName("Video Call Button Tapped")
    @Serializable
    data class VideoCallButtonTapped(
        @SerializedName("video_call_button") val videoCallButton: String) :
        Event()

    /**
     * error_state is a free string supplied by the caller.
     */
    @SerialName("Video Call Failed to Connect from App")
    @Serializable
    data class VideoCallFailed(
        @SerializedName("error_state") val errorState: String) : Event()

    /**
     * A payload-free marker, unlike the tapped and failed video events, which carry a string.
     */
    @SerialName("Video Call Answered")
    @Serializable
    data object VideoCallAnswered : Event()

    @Serializable
    sealed class ScreenProps {
        /**
         * Holds the location string only; SelectedAccessTypeProps below adds the confirm type.
         */
        @Serializable
        data class AccessTypeProps(
            @SerializedName("preferred_access_location") private val preferredAccessLocation: String,
        ) : ScreenProps()

        @Serializable
        data class AppointmentCancelationProps(
            @SerializedName("location") private val location: String,
        ) : ScreenProps()

        @Serializable
        data class AppointmentCancelationConfirmationProps(
            @SerializedName("session_type") private val sessionType: String,
        ) : ScreenProps()

        /**
         * coach_id is an Int here, while the scheduling props use Long for the same key.
         */
        @Serializable
        data class CoachBioProps(
            @SerializedName("coach_name") private val coachName: String,
            @SerializedName("coach_id") private val coachId: Int,
            @SerializedName("coach_bio_context") private val coachBioContext: String,
        ) : ScreenProps()

        /**
         * The keys differ from the field names: hasFC is sent as club_has_fc, hasPT as club_has_pt
         * and hasGT as club_has_gt.
         */
        @Serializable
        data class CoachingHomeProps(
            @SerializedName("is_member") private val isMember: Boolean,
            @SerializedName("has_coach") private val hasCoach: Boolean,
            @SerializedName("club_has_fc") private val hasFC: Boolean,
            @SerializedName("club_has_pt") private val hasPT: Boolean,
            @SerializedName("club_has_gt") private val hasGT: Boolean,
        ) : ScreenProps() {
            /**
             * Fixes isMember to true. CoachingHomeProps(hasCoach = false, hasFC = true, hasPT =
             * true, hasGT = false) sends is_member true, has_coach false, club_has_fc true,
             * club_has_pt true and club_has_gt false.
             */
            constructor(hasCoach: Boolean, hasFC: Boolean, hasPT: Boolean, hasGT: Boolean) :
                this(true, hasCoach, hasFC, hasPT, hasGT)
        }

        /**
         * Coach and every waitlist field are nullable, so a class with no coach or no waitlist can
         * be described; under Gson's default settings those keys are then left out.
         */
        data class ClassDetailsProps(
            @SerializedName("training_type") private val trainingType: String,
            @SerializedName("coach_name") private val coachName: String?,
            @SerializedName("coach_id") private val coachId: Long?,
            @SerializedName("session_name") private val sessionName: String,
            @SerializedName("session_duration") private val sessionDuration: Int,
            @SerializedName("session_date")
            @JsonAdapter(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @SerializedName("session_time")
            @JsonAdapter(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @SerializedName("session_location") private val sessionLocation: String,
            @SerializedName("spots_left") private val spotsLeft: Int?,
            /* Waitlist */
            @SerializedName("is_waitlisted") private val isWaitlisted: Boolean?,
            @SerializedName("waitlist_count") private val waitlistCount: Int?,
            @SerializedName("on_waitlist") private val onWaitlist: Boolean?,
        ) : ScreenProps()

        /**
         * Carries the same key_flow key used by the access pass events.
         */
        @Serializable
        data class DigitalKeyProps(
            @SerializedName("key_flow") val keyFlow: String
        ) : ScreenProps()

        /**
         * scanDate is a preformatted string, so no date adapter applies.
         */
        @Serializable
        data class EVoltScanResultsProps(
            @SerializedName("scan_date") val scanDate: String
        ) : ScreenProps()

        /**
         * Close to Event.Group_Session_Schedule_Selected, but the date, time and waitlist flags
         * are nullable here, and it adds on_waitlist.
         */
        data class GroupSessionConfirmationProps(
            @SerializedName("training_type") val trainingType: String = "Group Training",
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long,
            @SerializedName("session_name") val sessionName: String,
            @SerializedName("session_duration") val sessionDuration: Int,
            @SerializedName("session_date") @JsonAdapter(SessionDateSerializerGson::class) val sessionDate: OffsetDateTime?,
            @SerializedName("session_time") @JsonAdapter(SessionTimeSerializerGson::class) val sessionTime: OffsetDateTime?,
            @SerializedName("session_location") val sessionLocation: String,
            @SerializedName("spots_left") val spotsLeft: Int,
            @SerializedName("is_waitlisted") val isWaitlisted: Boolean?,
            @SerializedName("waitlist_count") val waitlistCount: Int?,
            @SerializedName("on_waitlist") val onWaitlist: Boolean?,
        ) : ScreenProps()

        @Serializable
        data class NotOfferedProps(
            @Required @SerializedName("calendar_empty") val calendarEmpty: Boolean = false,
        ) : ScreenProps()

        /**
         * Same two fields as SchedulePersonalTrainingProps; only the type tells the two screens
         * apart.
         */
        @Serializable
        data class ScheduleConsultationProps(
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long
        ) : ScreenProps()

        @Serializable
        data class SchedulePersonalTrainingProps(
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long
        ) : ScreenProps()

        /**
         * Pairs with SupportChannelProps on the next declaration, each carrying one free string.
         */
        @Serializable
        data class SupportSubcategoryProps(
            @SerializedName("support_category") val supportCategory: String) :
            ScreenProps()

        @Serializable
        data class SupportChannelProps(@SerializedName("support_channel") val supportChannel: String) :
            ScreenProps()

        /**
         * preferred_access_location is shared with AccessTypeProps, so both access screens report
         * location under one key.
         */
        @Serializable
        data class SelectedAccessTypeProps(
            @SerializedName("preferred_confirm_type") val preferredConfirmType: String,
            @SerializedName("preferred_access_location") val preferredAccessLocation: String) :
            ScreenProps()

        /** A screen tracked by its name alone. */
        @Serializable
        data object NoProps : ScreenProps()
    }

    /**
     * Sends the screen with NoProps, so implementations receive a ScreenProps value on every
     * screen call and need no null case.
     */
    fun trackScreen(name: String) = trackScreen(name, ScreenProps.NoProps)

    /**
     * Implementations receive both the screen name and a typed ScreenProps value.
     */
    fun trackScreen(
        name: String,
        props: ScreenProps
    )

    /**
     * All three arguments are required, so events without a Properties payload go through
     * trackEventWithData or logEvent instead.
     */
    fun trackEvent(
        event: Event,
        properties: Event.Properties,
        flush: Boolean
    )

    /**
     * data defaults to null and flush to false, so trackEventWithData(event) sends a bare event
     * without forcing a flush.
     */
    fun trackEventWithData(event: Event, data: Map<String, Any>? = null, flush: Boolean = false)

        /**
         * Separate from identifyUser, which takes the whole User object rather than an id string.
         */
        fun setUserId(id: String)
        /**
         * Sends are not flushed unless a flush argument asks for it or this is called.
         */
        fun flush()
        /**
         * Takes the UserService.User model directly, so any identity fields come from that type.
         */
        fun identifyUser(user: UserService.User)
        /**
         * Overload resolution is static: a Map goes here, and each typed holder goes to its own
         * overload below, so a caller chooses the path by the declared type it passes.
         */
        fun setUserProperties(properties: Map<String, Any>)
        /**
         * Receives a fully built PlanUserProps, whose isSetup defaults to true.
         */
        fun setUserProperties(props: PlanUserProps)
        /**
         * Receives the mutable PersonalUserProps; since its fields are vars, its values can differ
         * from when the caller filled it in.
         */
        fun setUserProperties(props: PersonalUserProps)
        fun setUserProperties(props: FitnessUserProps)

    /**
     * Sends an event with optional data through [trackEventWithData], without flushing.
     */
    // The map defaults to null and flush is always false here, so sending waits for an
    // explicit flush.
    fun logEvent(
        event: Event,
        map: Map<String, Any>? = null
    ) {
        trackEventWithData(event, map, false)
    }
}
