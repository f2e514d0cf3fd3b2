package com.quanebex.userapp.shared.analytics

import app.accesstype.AccessTypeMapper
import app.workout.events.EventHub
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.modules.onboarding.presentation.components.CardioLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment
import com.quanebex.userapp.modules.onboarding.presentation.components.Gender
import com.quanebex.userapp.modules.onboarding.presentation.components.GeneralFitnessLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthExperience
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutDuration
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation
import com.quanebex.userapp.shared.data.UserService
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.model.local.TrackingScreen
import com.segment.analytics.Analytics
import com.segment.analytics.internal.Utils
import flows.MultiFlowHolder
import kotlin.reflect.full.createType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.serializer
import logging.AppLogger
import java.util.Locale

/**
 * Implement [IAnalytics] using the Segment android client
 */
class SegmentAnalytics(
    val analytics: Analytics,
    scope: CoroutineScope,
    flows: MultiFlowHolder,
    eventHub: EventHub
) : IAnalytics {

    /**
     * Each collector is launched in the given scope, so tracking lasts as long as that scope. The
     * four streams run independently, and no order is kept between them.
     */
    init {
        flows.firstState.onEach { trackingEvent ->
            // The event name is the serial name of the runtime event class
            val trackingEventName =
                serializer(trackingEvent::class.createType())
                    .descriptor
                    .serialName

            // This when is exhaustive over the event types, so adding a type to the source stream
            // fails to compile until a mapping is added here. Types without properties map to an
            // empty map.
            val map = when (trackingEvent) {
                is TrackingEvent.PlanTaskOpened -> q00.a.f(
                    TrackingEvent.PlanTaskOpened.PlanTaskOpenedProperties.serializer(),
                    trackingEvent.properties
                )
                TrackingEvent.WorkoutCreateStarted -> emptyMap()
                is TrackingEvent.WorkoutDeleted -> q00.a.f(
                    TrackingEvent.WorkoutDeleted.WorkoutDeletedProperties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.WorkoutFavorited -> q00.a.f(
                    TrackingEvent.WorkoutFavorited.WorkoutFavoritedProperties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.WorkoutOpened -> q00.a.f(
                    TrackingEvent.WorkoutOpened.WorkoutOpenedProperties.serializer(),
                    trackingEvent.properties
                )
                TrackingEvent.WorkoutCustomizeStarted -> emptyMap()
                is TrackingEvent.TaskDeleted -> q00.a.f(
                    TrackingEvent.TaskDeleted.TaskDeletedProperties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.WorkoutCompleted -> q00.a.f(
                    TrackingEvent.WorkoutCompleted.WorkoutCompletedProperties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.WorkoutStarted -> q00.a.f(
                    TrackingEvent.WorkoutStarted.WorkoutStartedProperties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.AllTasksOpened -> q00.a.f(
                    TrackingEvent.AllTasksOpened.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.DocumentOpened -> q00.a.f(
                    TrackingEvent.DocumentOpened.DocumentOpenedProperties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.TaskCompleted -> q00.a.f(
                    TrackingEvent.TaskCompleted.TaskCompletedProperties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.TaskOpened -> q00.a.f(
                    TrackingEvent.TaskOpened.TaskOpenedProperties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.VideoPlayed -> q00.a.f(
                    TrackingEvent.VideoPlayed.VideoPlayedProperties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.LinkOpened -> q00.a.f(
                    TrackingEvent.LinkOpened.LinkOpenedProperties.serializer(),
                    trackingEvent.properties
                )
            }.let { map ->
                ts.x().also { it.putAll(map) }
            }
            // Events from this stream are never flushed at once.
            sendEvent(trackingEventName, map, false)
        }.launchIn(scope)

        flows.secondState.onEach { trackingScreen ->
            val trackingScreenName =
                serializer(trackingScreen::class.createType())
                    .descriptor
                    .serialName

            // Every screen of this stream sends no properties, yet each is still listed so a new
            // screen forces a decision here.
            val map = when (trackingScreen) {
                TrackingScreen.AlternativeWorkoutDetails,
                TrackingScreen.WorkoutDetails,
                TrackingScreen.EditPlan,
                TrackingScreen.WorkoutCustomizer,
                TrackingScreen.ExercisePreview,
                TrackingScreen.WorkoutSummary,
                TrackingScreen.AllTasks,
                TrackingScreen.TasksDetails -> emptyMap<String, Any>()
            }.let { map ->
                ts.x().also { it.putAll(map) }
            }
            sendScreen(trackingScreenName, map = map)
        }.launchIn(scope)

        eventHub.events.onEach { eventHubEvent ->
            val eventHubEventName =
                serializer(eventHubEvent::class.createType())
                    .descriptor
                    .serialName

            // Community events follow the same scheme: the name is the serial name of the class,
            // and the properties come from the class's own Properties serializer.
            val map = when (eventHubEvent) {
                is com.norvorio.community.data.model.local.TrackingEvent.AnswerButtonPressed -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingEvent.AnswerButtonPressed.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.CarouselScrolled -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingEvent.CarouselScrolled.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.ContentLiked -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingEvent.ContentLiked.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.ContentResponded -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingEvent.ContentResponded.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.ExpertCoachOpened -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingEvent.ExpertCoachOpened.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.FeedScrolled -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingEvent.FeedScrolled.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.QuestionAsked -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingEvent.QuestionAsked.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.ReelViewed -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingEvent.ReelViewed.Properties.serializer(),
                    eventHubEvent.properties
                )

            }.let { map ->
                ts.x().also { it.putAll(map) }
            }
            sendEvent(eventHubEventName, map, false)
        }.launchIn(scope)

        // Despite the stream name, these values are community screens and are sent as screen
        // calls, not events.
        eventHub.errors.onEach { eventHubScreen ->
            val eventHubScreenName =
                serializer(eventHubScreen::class.createType())
                    .descriptor
                    .serialName

            val map = when (eventHubScreen) {
                is com.norvorio.community.data.model.local.TrackingScreen.AddResponse -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingScreen.AddResponse.Properties.serializer(),
                    eventHubScreen.properties
                )

                is com.norvorio.community.data.model.local.TrackingScreen.AllQuestions -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingScreen.AllQuestions.Properties.serializer(),
                    eventHubScreen.properties
                )

                // These screens carry no properties, so an empty map is merged.
                com.norvorio.community.data.model.local.TrackingScreen.AllTags -> emptyMap()

                com.norvorio.community.data.model.local.TrackingScreen.AskANewQuestion -> emptyMap()

                com.norvorio.community.data.model.local.TrackingScreen.AskAQuestionSearch -> emptyMap()

                com.norvorio.community.data.model.local.TrackingScreen.CommunityHome -> emptyMap()

                is com.norvorio.community.data.model.local.TrackingScreen.CoachProfile -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingScreen.CoachProfile.Properties.serializer(),
                    eventHubScreen.properties
                )

                is com.norvorio.community.data.model.local.TrackingScreen.QuestionDetails -> q00.a.f(
                    com.norvorio.community.data.model.local.TrackingScreen.QuestionDetails.Properties.serializer(),
                    eventHubScreen.properties
                )

            }.let { map ->
                ts.x().also { it.putAll(map) }
            }
            sendScreen(eventHubScreenName, map = map)
        }.launchIn(scope)
    }

    /**
     * The screen props are serialized and merged into a new map before sending. Unlike sendScreen,
     * this path never sends a null map.
     */
    override fun logScreen(screenName: String, event: IAnalytics.ScreenProps) {
        AppLogger.log("Screen: $screenName")
        val map = ts.x()
        val serializedProperties = Serializer.toMap(event)
        map.putAll(serializedProperties)
        analytics.h(screenName, map)
    }

    override fun trackEvent(event: IAnalytics.Event, properties: IAnalytics.Event.Properties, flush: Boolean) {
        trackEvent(event, Serializer.toMap(properties), flush)
    }

    /**
     * The name comes from the annotation on the event class when present, otherwise from the fully
     * qualified Java class name. Extras are merged after the event's own fields, so an extra with
     * the same key wins.
     */
    override fun trackEvent(event: IAnalytics.Event, extras: Map<String, Any>?, flush: Boolean) {
        val eventName =
            event.javaClass.getAnnotation(h00.f::class.java)?.value
                ?: event.javaClass.getName()
        val eventMap = ts.x()
        val serializedEvent = Serializer.toMap(event)
        eventMap.putAll(serializedEvent)
        if (extras != null) {
            eventMap.putAll(extras)
        }
        sendEvent(eventName, eventMap, flush)
    }

    /**
     * Order matters here: the call before the preferences work and the two calls after it bracket
     * the trait wipe, so the stored traits are cleared between them rather than before or after.
     */
    override fun resetAnalytics() {
        // Force flush then reset
        analytics.g(ts.n.a)

        val application = analytics.a
        val key = analytics.j
        val preferences = Utils.d(application, key)
        var editor = preferences.edit()
        // The stored traits entry is keyed per client key, so this name must match the "traits-"
        // prefix plus the same key value to remove the right entry.
        val traitsKey = "traits-$key"

        editor.remove(traitsKey)
        editor.apply()
        val memoryPreferences = analytics.g

        // The in-memory holder is cleared from its own preferences and then given a fresh trait
        // object, so later reads do not fall back to the removed values.
        memoryPreferences.a.edit().remove(memoryPreferences.c).apply()
        val newTraits = com.segment.analytics.i.l()
        memoryPreferences.c(newTraits)

        // Reset last
        val reset = memoryPreferences.b()
        analytics.h.r(reset)
        analytics.g(ts.n.b)
    }

    override fun logScreenName(screenName: String) {
        sendScreen(screenName, map = null)
    }

    override fun identifyUser(user: UserService.User) {
        val userType = when {
            // This check must stay ahead of the plain staff branch. A staff user whose home club
            // number equals this exact string is labelled "Corporate Staff"; any other staff user
            // is "Staff"; everyone else sends null.
            user.isStaff() && user.membership?.afNumber == "9991402" -> "Corporate Staff"
            user.isStaff() -> "Staff"
            else -> null
        }
        val traits = com.segment.analytics.i().apply {
            n(user.id, "seb_user_id")

            n(

                when (user.memberType) {
                    // With no member type the user counts as UserOnly. Prospects and trial users
                    // both map to Prospect, and every other type, including ones added later,
                    // falls into Current Member.
                    null -> AnalyticsMemberType.USER_ONLY.type
                    MemberType.PROSPECT,  MemberType.TRIAL -> AnalyticsMemberType.PROSPECT.type
                    else -> AnalyticsMemberType.CURRENT_MEMBER.type
                },
                "member_type"
            )
            n(userType, "user_type")
            // The three locale traits are read when identify runs, so a later locale change shows
            // up only on the next identify.
            n(Locale.getDefault().toLanguageTag(),"locale")
            n(Locale.getDefault().language,"language")
            n(Locale.getDefault().country, "country")
            // Missing membership data is sent as 0 or an empty string rather than null, so these
            // traits are always present on identify.
            n(user.membership?.memberId ?: 0L, "agreement_memberid")
            n(user.membership?.afNumber ?: "", "agreement_homeclub_afnumber")
            n(user.membership?.gender ?: "", "agreement_member_gender")
            n(user.membership?.memberType ?: "", "agreement_member_type")
            n(user.membership?.status ?: "", "agreement_member_status")
            // The access type is sent as its mapped label, not its raw value. With no access type
            // the trait is an empty string.
            n(user.membership?.accessType?.let{
               AccessTypeMapper.getAccessTypeLabel(accessType = it)
            } ?: "", "preferred_access_type")
        }
        analytics.d(user.id, traits)
    }

    /**
     * Each level maps OPTION_1 to OPTION_3 onto 1 to 3. Any other value, including null, is sent
     * as 0.
     */
    override fun trackFitnessProfile(fitnessProfile: IAnalytics.FitnessProfile) {
        val traits = com.segment.analytics.i().apply {
            n(
            when (fitnessProfile.generalFitnessLevel) {
                GeneralFitnessLevel.OPTION_1 -> 1
                GeneralFitnessLevel.OPTION_2 -> 2
                GeneralFitnessLevel.OPTION_3 -> 3
                else -> 0
            },
                "fitness_exercise_frequency"
            )
            n(
                when (fitnessProfile.strengthLevel) {
                    StrengthLevel.OPTION_1 -> 1
                    StrengthLevel.OPTION_2 -> 2
                    StrengthLevel.OPTION_3 -> 3
                    else -> 0
                },
                "fitness_workout_intensity"
            )
            n(
                when (fitnessProfile.strengthExperience) {
                    StrengthExperience.OPTION_1 -> 1
                    StrengthExperience.OPTION_2 -> 2
                    StrengthExperience.OPTION_3 -> 3
                    else -> 0
                },
                "fitness_weightlifting_experience"
            )
            n(
                when (fitnessProfile.cardioLevel) {
                    CardioLevel.OPTION_1 -> 1
                    CardioLevel.OPTION_2 -> 2
                    CardioLevel.OPTION_3 -> 3
                    else -> 0
                },
                "fitness_cardio_level"
            )
            n(fitnessProfile.isSetup, "is_setup")
        }
        // Traits are sent with a null user id, so they attach to whichever identity the client
        // already holds.
        analytics.d(null, traits)
    }

    override fun trackPersonalDetails(personalDetails: IAnalytics.PersonalDetails) {
        val traits = com.segment.analytics.i().apply {
            // The birthday is sent through toString, so a null birthday becomes the text "null"
            // rather than an absent trait.
            n(personalDetails.birthday.toString(), "birthday")
            // Gender codes run 1 to 4. An unanswered (null) gender is 0, which is not the same as
            // DID_NOT_ANSWER (4).
            n(
                when (personalDetails.gender) {
                    Gender.MALE -> 1
                    Gender.FEMALE -> 2
                    Gender.NON_BINARY -> 3
                    Gender.DID_NOT_ANSWER -> 4
                    null -> 0
                },
                "gender"
            )
            n(personalDetails.height, "height")
            n(personalDetails.weight, "weight")
            n(personalDetails.isSetup, "is_setup")
        }
        analytics.d(null, traits)
    }

    override fun trackWorkoutPlan(workoutPlan: IAnalytics.WorkoutPlan) {
        val traits = com.segment.analytics.i().apply {
            n(workoutPlan.planName, "plan_name")
            n(goalToCode(workoutPlan.primaryGoal), "plan_primary_goal")
            n(workoutPlan.goals.map { goal -> goalToCode(goal) }, "plan_goals")
            n(workoutPlan.goalWeight, "plan_goal_weight")
            n(workoutPlan.weeklyFrequency, "plan_weekly_frequency")
            // Durations are sent in minutes, for example OPTION_3 becomes 45. Unknown or null
            // durations send 0.
            n(
                when (workoutPlan.workoutDuration) {
                    WorkoutDuration.OPTION_1 -> 15
                    WorkoutDuration.OPTION_2 -> 30
                    WorkoutDuration.OPTION_3 -> 45
                    WorkoutDuration.OPTION_4 -> 60
                    else -> 0
                },
                "plan_workout_duration"
            )
            // Location and equipment lists are sent as lists of codes in their original order, so
            // duplicates are kept. An empty list sends an empty list.
            n(workoutPlan.workoutLocations.map { location ->
                when (location) {
                    WorkoutLocation.ANYTIME_FITNESS -> 1
                    WorkoutLocation.AT_HOME -> 2
                    WorkoutLocation.OTHER_GYM -> 3
                }
            }, "plan_workout_location")
            // Equipment codes are not sequential, for example NONE is 11 and TREADMILL is 9. They
            // must stay fixed so existing reports keep matching.
            n(workoutPlan.equipment.map { equipment ->
                when (equipment) {
                    Equipment.DUMBBELLS -> 1
                    Equipment.ELLIPTICAL -> 6
                    Equipment.ROWER -> 10
                    Equipment.STAIR_CLIMBER -> 12
                    Equipment.STAIR_MILL -> 13
                    Equipment.TREADMILL -> 9
                    Equipment.STATIONARY_BIKE -> 8
                    Equipment.NONE -> 11
                }
            }, "plan_home_equipment")
            n(workoutPlan.isSetup, "is_setup")
        }
        analytics.d(null, traits)
    }

    /**
     * Every entry is copied as a trait under its own key; an empty map still sends an identify
     * call with no traits.
     */
    override fun trackTraits(traits: Map<String, Any>) {
        val traitMap = com.segment.analytics.i().also { trait ->
            traits.forEach {
                trait.n(it.value, it.key)
            }
        }
        analytics.d(null, traitMap)
    }

    /**
     * When flush is requested the flush runs right after the event is queued. If the client is
     * already shut down, the IllegalStateException is logged and the event call itself is left as
     * is.
     */
    fun sendEvent(name: String, map: ts.x, flush: Boolean) {
        AppLogger.log("Event: $name")
        analytics.i(name, map)
        if (flush) {
            try {
                analytics.g(ts.n.a)
            } catch (e: IllegalStateException) {
                AppLogger.error("Cannot flush after client is shutdown.", e)
            }
        }
    }

    /**
     * A null map is passed through as is, as logScreenName does.
     */
    fun sendScreen(name: String, map: ts.x?) {
        AppLogger.log("Screen: $name")
        analytics.h(name, map)
    }

    companion object {
        /**
         * Goal codes run 1 to 6 in declaration order, and null is 0. The same codes are used for
         * both the primary goal and the goal list.
         */
        fun goalToCode(goal: Goal?): Int =
            when (goal) {
                Goal.LOSE_WEIGHT -> 1
                Goal.MUSCLES -> 2
                Goal.STRENGTH -> 3
                Goal.ENDURANCE -> 4
                Goal.ATHLETIC_PERFORMANCE -> 5
                Goal.GENERAL_FITNESS -> 6
                null -> 0
            }
    }

    /**
     * These strings are the values sent as member_type, so renaming them changes what reports
     * receive.
     */
    enum class AnalyticsMemberType(val type: String) {
        USER_ONLY("UserOnly"),
        PROSPECT("Prospect"),
        CURRENT_MEMBER("Current Member"),
    }
}
