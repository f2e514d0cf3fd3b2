package com.quanebex.userapp.shared.analytics

import bp.b_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.quanebex.userapp.modules.onboarding.presentation.components.CardioLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment
import com.quanebex.userapp.modules.onboarding.presentation.components.Gender
import com.quanebex.userapp.modules.onboarding.presentation.components.GeneralFitnessLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthExperience
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutDuration
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation
import java.time.LocalDate

interface IAnalytics {
    @Serializable
    abstract class Event

    fun trackEventWithData(
        event: Event,
        props: Map<String, Any>? = null,
        screenLevelProp: Boolean = false,
    )

    /**
     * Every field has a default, so an empty instance reads as not set up, with weight and height
     * at 0.0 and no birthday or gender.
     */
    data class PersonalUserProps(
        var birthday: LocalDate? = null,
        var gender: Gender? = null,
        var weight: Double = 0.0,
        var height: Double = 0.0,
        var isSetup: Boolean = false,
    )

    /**
     * All levels start as null and isSetup as false until the fields are assigned.
     */
    data class FitnessUserProps(
        var fitnessExerciseFrequency: GeneralFitnessLevel? = null,
        var fitnessWorkoutIntensity: StrengthLevel? = null,
        var fitnessWeightliftingExperience: StrengthExperience? = null,
        var fitnessCardioLevel: CardioLevel? = null,
        var isSetup: Boolean = false,
    )

    /**
     * Unlike the personal and fitness props, every value except isSetup must be given, and isSetup
     * defaults to true.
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

    /**
     * Being sealed, ScreenProps can only be subclassed in this module and package. That lets its
     * serializer cover a closed set of subclasses.
     */
    @Serializable
    sealed class ScreenProps {
        @Serializable
        data class AccessTypeProps(
            @b_2("preferred_access_location") private val preferredAccessLocation: String,
        ) : ScreenProps()
    }

    @Suppress("unused")
    enum class PostEditScenario {
        /**
         * The serialized value is this string. Renaming the enum entry leaves it unchanged.
         */
        @SerialName("User Created From Scratch")
        CreatedFromScratch,

        @SerialName("Existing Content Modified")
        ExistingContentModified,
    }

    /**
     * This is a plain class, not a data class, so two instances with the same access type are not
     * equal.
     */
    @SerialName("Preferred Access Confirmed")
    @Serializable
    class PreferredAccessConfirmed(
        @b_2("preferred_access_type") private val accessType: String,
    ) : Event()

    @SerialName("Request Contact Code")
    @Serializable
    data class RequestContactCode(
        @b_2("contact_code_type") private val contactCodeType: String,
    ) : Event()

    @SerialName("Questions - Link Membership")
    @Serializable
    data object QuestionsLinkMembership : Event()

    enum class LinkMembershipRoute { @b_2("Plan Tab") Plan }

    @SerialName("Link Membership")
    @Serializable
    data object LinkMembership : Event()

    @SerialName("Progress Tab Opened")
    @Serializable
    data object ProgressTabOpened : Event()

    @SerialName("Push Notification Received")
    @Serializable
    data object PushNotificationReceived : Event()

    @SerialName("Push Notification Tapped")
    @Serializable
    data object PushNotificationTapped : Event()

    @SerialName("Active Pass Viewed")
    @Serializable
    data object ActivePassViewed : Event()

    @SerialName("Request Pass Viewed")
    @Serializable
    data object RequestPassViewed : Event()

    @SerialName("Completed Workout")
    @Serializable
    data object CompletedWorkout : Event()

    @SerialName("Completed Onboarding")
    @Serializable
    data object CompletedOnboarding : Event()

    @SerialName("Scan Complete")
    @Serializable
    data object ScanComplete : Event()

    @SerialName("Coach Selected")
    @Serializable
    data object CoachSelected : Event()

    @SerialName("Recurring Rep Selected")
    @Serializable
    data object RecurringRepSelected : Event()

    enum class GuestPassRoute { @b_2("Plan Tab") Plan, @b_2("Profile") Profile }

    enum class ReviewPromptScenario {
        @b_2("Workout Completed") WorkoutCompleted,
        @b_2("Liked Coach Response") CoachResponseLiked,
        @b_2("Plan Tasks Completed for Week") PlanTasksForWeekCompleted,
    }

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

    @SerialName("Coach Profile Viewed")
    @Serializable
    data object CoachProfileViewed : Event()

    @SerialName("Group Training Joined Waitlist")
    @Serializable
    data object GroupTrainingJoinedWaitlist : Event()

    @SerialName("Group Training Left Waitlist")
    @Serializable
    data object GroupTrainingLeftWaitlist : Event()

    @SerialName("Workout Mode Entered")
    @Serializable
    data object WorkoutModeEntered : Event()

    @SerialName("Log Workout Selected")
    @Serializable
    data object LogWorkoutSelected : Event()

    @SerialName("Workout Completion Modal Dismissed")
    @Serializable
    data object WorkoutCompletionModalDismissed : Event()

    @SerialName("Post Plan Edits Prompted") @Serializable data object PostPlanEditsPrompted : Event()

    @SerialName("Post Plan Edits Initiated") @Serializable data object PostPlanEditsInitiated : Event()
}
