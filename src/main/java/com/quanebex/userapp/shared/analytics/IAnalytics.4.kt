package com.quanebex.userapp.shared.analytics

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface IAnalytics {
    @Serializable
    sealed class Event {

        /**
         * workoutTags has a default but sits mid-list, so a call that omits it must pass every
         * later argument by name.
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
         * Unlike WorkoutStarted, workoutId here cannot be null.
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

            // Shorter form for callers without tags, heart rate or calories: it passes "" as
            // workoutTags and null for averageHeartRate and caloriesBurned. So a call with 13
            // arguments yields tags "" and both extras null.
            constructor(
                workoutName: String?, workoutId: Int, workoutType: String?, workoutBodyPart: String?, workoutEquipment: String?, workoutLocation: String?, workoutDuration: String,
                workoutIntensity: String, workoutPublisher: String, completedSeconds: Int?, completedMinutes: Int?, programId: Int?, programName: String
            ) : this(workoutName, workoutId, workoutType, workoutBodyPart, workoutEquipment, workoutLocation, workoutDuration, workoutIntensity, workoutPublisher, "",
                completedSeconds, completedMinutes, programId, programName, null, null)

        }

        @SerialName("Prompt for Review")
        class PromptForReview(
            @SerializedName("scenario")
            private val scenario: ReviewPromptScenario
        ) : Event()

        /**
         * The property is emoji but the reported key is emoji_selected.
         */
        @SerialName("Chat Reaction")
        class ChatReaction(
            @SerializedName("emoji_selected")
            private val emoji: String
        ) : Event()

        @SerialName("Try Us Free Started")
        data class TryUsFreeStarted(
            @SerializedName("route")
            private val route: TryUsFreeRoute
        ) : Event()

        /**
         * sessionDate and sessionTime are both OffsetDateTime and may hold the same instant; each
         * key's written form comes from its own Gson adapter, not Gson's default handling.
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
         * Base for property holders that go with field-less events.
         */
        @Serializable
        abstract class Properties

        @Serializable @SerialName("Registration Profile Started")
        data object RegistrationProfileStarted : Event()

        @Serializable @SerialName("Registration Profile Completed")
        data object RegistrationProfileCompleted : Event()

        /**
         * This event has no fields of its own, so its key_flow value travels in a separate
         * AccessPassAddToWalletProperties; AccessPassSkipped carries the same key directly.
         */
        @SerialName("Access Pass Add to Wallet Completed")
        data object AccessPassAddToWalletCompleted: Event() {

            class AccessPassAddToWalletProperties(
                @SerializedName("key_flow")
                private val flow: String
            ) : Properties()
        }

        @SerialName("Access Pass Skipped")
        class AccessPassSkipped(
            @SerializedName("key_flow")
            private val flow: String
        ) : Event()
    }

    /**
     * Gson writes the annotated text instead of the constant name, so constants can be renamed
     * freely.
     */
    enum class ReviewPromptScenario {
        @SerializedName("Workout Completed")
        WorkoutCompleted,
        @SerializedName("Liked Coach Response")
        CoachResponseLiked,
        @SerializedName("Plan Tasks Completed for Week")
        PlanTasksForWeekCompleted,
    }

    enum class TryUsFreeRoute {
        @SerializedName("Plan Tab")
        Plan,
    }

    @Serializable
    enum class FeedbackPromptOption {
        @SerializedName("Provide Feedback") ProvideFeedback,
        @SerializedName("Cancel") Cancel
    }

    object AnalyticsDefaults {
        // Tracks the event with optional data and the flag always off.
        fun IAnalytics.logWithDefaults(event: Event, eventTypeProperty: Map<String, Any>? = null) {
            this.trackEventWithData(event, eventTypeProperty, false)
        }
    }
}
