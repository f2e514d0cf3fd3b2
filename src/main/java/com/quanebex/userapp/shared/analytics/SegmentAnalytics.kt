/*
 * Forwards the app's analytics to the Segment client by implementing IAnalytics as Segment track,
 * screen and identify calls. At construction it starts four collectors in the given scope: two
 * over the flows holder and two over the event hub. Each collector casts the emitted value to a
 * sealed tracking type and takes the event or screen name from that type's serialization
 * descriptor. It then flattens any payload into Segment Properties and hands both to sendEvent or
 * sendScreen. Direct calls from the app go through the same two helpers or straight to
 * analytics.identify, so all tracking shares the one Analytics instance passed in.
 */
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
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import flows.MultiFlowHolder
import kotlin.reflect.full.createType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.SerialName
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
     * Collectors start as soon as the object is built. Each runs until the scope is cancelled or a
     * step inside it throws.
     */
    init {
        // A value that is not a TrackingEvent from the programenginesdk package throws
        // ClassCastException at this cast, which ends this collection.
        flows.firstState.onEach { trackingEvent ->
            trackingEvent as TrackingEvent
            // The event name is the serial name of the runtime event class
            val trackingEventName =
                serializer(trackingEvent::class.createType())
                    .descriptor
                    .serialName

            // The when is used as a value and has no else branch, so it must list every
            // TrackingEvent subtype; adding a subtype fails compilation until a branch is added
            // here. Data-class events are flattened with kotlinx Properties.encodeToMap using
            // their own Properties serializer, which writes nested fields as dotted keys. The
            // resulting map is then copied into a Segment Properties object.
            val map = when (trackingEvent) {
                is TrackingEvent.PlanTaskOpened -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.PlanTaskOpened.Properties.serializer(),
                    trackingEvent.properties
                )
                // Object events carry no payload, are matched by equality and send an empty
                // property map.
                TrackingEvent.WorkoutCreateStarted -> emptyMap()
                is TrackingEvent.WorkoutDeleted -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.WorkoutDeleted.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.WorkoutFavorited -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.WorkoutFavorited.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.WorkoutOpened -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.WorkoutOpened.Properties.serializer(),
                    trackingEvent.properties
                )
                TrackingEvent.WorkoutCustomizeStarted -> emptyMap()
                is TrackingEvent.TaskDeleted -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.TaskDeleted.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.WorkoutCompleted -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.WorkoutCompleted.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.WorkoutStarted -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.WorkoutStarted.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.AllTasksOpened -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.AllTasksOpened.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.DocumentOpened -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.DocumentOpened.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.TaskCompleted -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.TaskCompleted.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.TaskOpened -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.TaskOpened.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.VideoPlayed -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.VideoPlayed.Properties.serializer(),
                    trackingEvent.properties
                )
                is TrackingEvent.LinkOpened -> kotlinx.serialization.properties.Properties.encodeToMap(
                    TrackingEvent.LinkOpened.Properties.serializer(),
                    trackingEvent.properties
                )
            }.let { map ->
                Properties().also { it.putAll(map) }
            }
            // flush is false, so the event stays in the Segment client's queue until a later flush
            // sends it.
            sendEvent(trackingEventName, map, false)
        }.launchIn(scope)

        // Screens follow the same path as events, but through sendScreen. A value that is not a
        // TrackingScreen throws on the cast.
        flows.secondState.onEach { trackingScreen ->
            trackingScreen as TrackingScreen
            val trackingScreenName =
                serializer(trackingScreen::class.createType())
                    .descriptor
                    .serialName

            // Every TrackingScreen case listed is an object, so each screen from this flow is sent
            // with an empty Properties. Listing them without else keeps the when exhaustive, so a
            // new subtype must be handled here before the code compiles.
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
                Properties().also { it.putAll(map) }
            }
            // The map is never null on this path, unlike setUserId, which passes null.
            sendScreen(trackingScreenName, map = map)
        }.launchIn(scope)

        // Hub events are the community package's TrackingEvent, written with its full package
        // because the programenginesdk type of the same simple name is imported.
        eventHub.events.onEach { eventHubEvent ->
            eventHubEvent as com.norvorio.community.data.model.local.TrackingEvent
            val eventHubEventName =
                serializer(eventHubEvent::class.createType())
                    .descriptor
                    .serialName

            // Every community event listed here carries a payload, so each branch encodes it;
            // there is no empty-map case in this when.
            val map = when (eventHubEvent) {
                is com.norvorio.community.data.model.local.TrackingEvent.AnswerButtonPressed -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingEvent.AnswerButtonPressed.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.CarouselScrolled -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingEvent.CarouselScrolled.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.ContentLiked -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingEvent.ContentLiked.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.ContentResponded -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingEvent.ContentResponded.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.ExpertCoachOpened -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingEvent.ExpertCoachOpened.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.FeedScrolled -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingEvent.FeedScrolled.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.QuestionAsked -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingEvent.QuestionAsked.Properties.serializer(),
                    eventHubEvent.properties
                )

                is com.norvorio.community.data.model.local.TrackingEvent.ReelViewed -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingEvent.ReelViewed.Properties.serializer(),
                    eventHubEvent.properties
                )

            }.let { map ->
                Properties().also { it.putAll(map) }
            }
            // Sent unflushed, like the programenginesdk events.
            sendEvent(eventHubEventName, map, false)
        }.launchIn(scope)

        // Values from the hub's errors stream are cast to the community TrackingScreen type and
        // reported as screen calls, not as events.
        eventHub.errors.onEach { eventHubScreen ->
            eventHubScreen as com.norvorio.community.data.model.local.TrackingScreen
            val eventHubScreenName =
                serializer(eventHubScreen::class.createType())
                    .descriptor
                    .serialName

            // Object screens send an empty map, while data-class screens encode their Properties
            // payload the same way events do.
            val map = when (eventHubScreen) {
                is com.norvorio.community.data.model.local.TrackingScreen.AddResponse -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingScreen.AddResponse.Properties.serializer(),
                    eventHubScreen.properties
                )

                is com.norvorio.community.data.model.local.TrackingScreen.AllQuestions -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingScreen.AllQuestions.Properties.serializer(),
                    eventHubScreen.properties
                )

                com.norvorio.community.data.model.local.TrackingScreen.AllTags -> emptyMap()

                com.norvorio.community.data.model.local.TrackingScreen.AskANewQuestion -> emptyMap()

                com.norvorio.community.data.model.local.TrackingScreen.AskAQuestionSearch -> emptyMap()

                com.norvorio.community.data.model.local.TrackingScreen.CommunityHome -> emptyMap()

                is com.norvorio.community.data.model.local.TrackingScreen.CoachProfile -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingScreen.CoachProfile.Properties.serializer(),
                    eventHubScreen.properties
                )

                is com.norvorio.community.data.model.local.TrackingScreen.QuestionDetails -> kotlinx.serialization.properties.Properties.encodeToMap(
                    com.norvorio.community.data.model.local.TrackingScreen.QuestionDetails.Properties.serializer(),
                    eventHubScreen.properties
                )

            }.let { map ->
                Properties().also { it.putAll(map) }
            }
            sendScreen(eventHubScreenName, map = map)
        }.launchIn(scope)
    }

    /**
     * Serializer.convert may return null; orEmpty turns that into an empty map, so screen always
     * receives a non-null Properties. The name is logged before the call.
     */
    override fun trackScreen(name: String, props: IAnalytics.ScreenProps) {
        AppLogger.log("Screen: $name")
        val map = Properties()
        map.putAll(Serializer.convert(props).orEmpty())
        analytics.screen(name, map)
    }

    /**
     * Converts the typed properties to a map and defers to trackEventWithData, which also handles
     * a null result from the conversion.
     */
    override fun trackEvent(event: IAnalytics.Event, properties: IAnalytics.Event.Properties, flush: Boolean) {
        trackEventWithData(event, Serializer.convert(properties), flush)
    }

    override fun trackEventWithData(event: IAnalytics.Event, data: Map<String, Any>?, flush: Boolean) {
        val eventName =
            event.javaClass.getAnnotation(SerialName::class.java)?.value
                ?: event.javaClass.getName()
        val eventMap = Properties()
        // The event object's own fields go in first and data is added after, so when both hold the
        // same key the value from data wins. A null data leaves only the event's fields.
        eventMap.putAll(Serializer.convert(event).orEmpty())
        if (data != null) {
            eventMap.putAll(data)
        }
        // flush is passed through, so the caller decides whether this one event is sent at once.
        sendEvent(eventName, eventMap, flush)
    }

    override fun flush() {
        // Force flush then reset: the stored user id and traits are cleared after the queue is sent.
        analytics.flush()
        analytics.reset()
    }

    // The callers pass the screen name, which is sent as a screen call without properties.
    override fun setUserId(screenName: String) {
        sendScreen(screenName, map = null)
    }

    override fun identifyUser(user: UserService.User) {
        // The order of checks matters. A staff user whose membership afNumber equals the
        // hard-coded value gets "Corporate Staff", and other staff, including those with no
        // membership, get "Staff". Non-staff get null, which is still written as the user_type
        // trait.
        val userType = when {
            user.isStaff && user.membership?.afNumber == "9991402" -> "Corporate Staff"
            user.isStaff -> "Staff"
            else -> null
        }
        val traits = Traits().apply {
            putValue("seb_user_id", user.id)

            // A null member type gives "UserOnly", PROSPECT or TRIAL give "Prospect", and every
            // other value gives "Current Member".
            putValue("member_type", when (user.memberType) {
                    null -> AnalyticsMemberType.USER_ONLY.type
                    MemberType.PROSPECT,  MemberType.TRIAL -> AnalyticsMemberType.PROSPECT.type
                    else -> AnalyticsMemberType.CURRENT_MEMBER.type
                })
            putValue("user_type", userType)
            // Locale traits are read from the device default at the moment of this call, so a
            // later locale change is reported only by the next identifyUser.
            putValue("locale", Locale.getDefault().toLanguageTag())
            putValue("language", Locale.getDefault().language)
            putValue("country", Locale.getDefault().country)
            // Missing membership fields fall back to 0L for the member id and empty strings for
            // the rest, so every agreement trait is always present.
            putValue("agreement_memberid", user.membership?.memberId ?: 0L)
            putValue("agreement_homeclub_afnumber", user.membership?.afNumber ?: "")
            putValue("agreement_member_gender", user.membership?.membershipGender ?: "")
            putValue("agreement_member_type", user.membership?.typeDescription ?: "")
            putValue("agreement_member_status", user.membership?.membershipStatus ?: "")
            // AccessTypeMapper turns the access type into a label only when one is present;
            // otherwise an empty string is sent.
            putValue("preferred_access_type", user.membership?.preferredAccessType?.let{
               AccessTypeMapper.getAccessTypeLabel(it)
            } ?: "")
        }
        // The user id is sent both as the identify id and as the seb_user_id trait; the third
        // argument passes no options.
        analytics.identify(user.id, traits, null)
    }

    override fun setUserProperties(props: IAnalytics.FitnessUserProps) {
        val traits = Traits().apply {
            // Each answer maps to its option number, so OPTION_2 becomes 2, while null or any
            // other constant becomes 0. The same pattern repeats for intensity, experience and
            // cardio level.
            putValue("fitness_exercise_frequency", when (props.fitnessExerciseFrequency) {
                GeneralFitnessLevel.OPTION_1 -> 1
                GeneralFitnessLevel.OPTION_2 -> 2
                GeneralFitnessLevel.OPTION_3 -> 3
                else -> 0
            })
            putValue("fitness_workout_intensity", when (props.fitnessWorkoutIntensity) {
                    StrengthLevel.OPTION_1 -> 1
                    StrengthLevel.OPTION_2 -> 2
                    StrengthLevel.OPTION_3 -> 3
                    else -> 0
                })
            putValue("fitness_weightlifting_experience", when (props.fitnessWeightliftingExperience) {
                    StrengthExperience.OPTION_1 -> 1
                    StrengthExperience.OPTION_2 -> 2
                    StrengthExperience.OPTION_3 -> 3
                    else -> 0
                })
            putValue("fitness_cardio_level", when (props.fitnessCardioLevel) {
                    CardioLevel.OPTION_1 -> 1
                    CardioLevel.OPTION_2 -> 2
                    CardioLevel.OPTION_3 -> 3
                    else -> 0
                })
            putValue("is_setup", props.isSetup)
        }
        // No user id is given, so this identify call carries only the traits built above.
        analytics.identify(null, traits, null)
    }

    override fun setUserProperties(props: IAnalytics.PersonalUserProps) {
        val traits = Traits().apply {
            putValue("birthday", props.birthday.toString())
            // Gender uses fixed codes 1 to 4 and 0 for a missing answer. A null gender (0) is thus
            // kept apart from DID_NOT_ANSWER (4).
            putValue("gender", when (props.gender) {
                    Gender.MALE -> 1
                    Gender.FEMALE -> 2
                    Gender.NON_BINARY -> 3
                    Gender.DID_NOT_ANSWER -> 4
                    null -> 0
                })
            putValue("height", props.height)
            putValue("weight", props.weight)
            putValue("is_setup", props.isSetup)
        }
        analytics.identify(null, traits, null)
    }

    override fun setUserProperties(props: IAnalytics.PlanUserProps) {
        val traits = Traits().apply {
            putValue("plan_name", props.planName)
            // Goals are coded through goalToCode, both for the primary goal and for each item of
            // the list; a list [LOSE_WEIGHT, STRENGTH] is sent as [1, 3].
            putValue("plan_primary_goal", goalToCode(props.planPrimaryGoal))
            putValue("plan_goals", props.planGoals.map { goal -> goalToCode(goal) })
            putValue("plan_goal_weight", props.planGoalWeight)
            putValue("plan_weekly_frequency", props.planWeeklyFrequency)
            // The duration options map to 15, 30, 45 and 60; null or any other constant becomes 0.
            putValue("plan_workout_duration", when (props.planWorkoutDuration) {
                    WorkoutDuration.OPTION_1 -> 15
                    WorkoutDuration.OPTION_2 -> 30
                    WorkoutDuration.OPTION_3 -> 45
                    WorkoutDuration.OPTION_4 -> 60
                    else -> 0
                })
            // Location and equipment lists are mapped item by item with exhaustive whens, so the
            // sent list keeps the input's order and duplicates.
            putValue("plan_workout_location", props.planWorkoutLocation.map { location ->
                when (location) {
                    WorkoutLocation.ANYTIME_FITNESS -> 1
                    WorkoutLocation.AT_HOME -> 2
                    WorkoutLocation.OTHER_GYM -> 3
                }
            })
            // Equipment codes are fixed values not in declaration order; for example [DUMBBELLS,
            // TREADMILL, NONE] is sent as [1, 9, 11].
            putValue("plan_home_equipment", props.planHomeEquipments.map { equipment ->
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
            })
            putValue("is_setup", props.isSetup)
        }
        analytics.identify(null, traits, null)
    }

    /**
     * Copies each entry into Traits unchanged. An empty map still produces an identify call, with
     * empty traits.
     */
    override fun setUserProperties(properties: Map<String, Any>) {
        val traitMap = Traits().also { trait ->
            properties.forEach {
                trait.putValue(it.key, it.value)
            }
        }
        analytics.identify(null, traitMap, null)
    }

    /**
     * Shared by the collectors and trackEventWithData. When flush is true, the queue is flushed
     * right after track. An IllegalStateException from flush is logged and not rethrown, so the
     * caller, including a collector coroutine, keeps running.
     */
    fun sendEvent(name: String, map: Properties, flush: Boolean) {
        AppLogger.log("Event: $name")
        analytics.track(name, map)
        if (flush) {
            try {
                analytics.flush()
            } catch (e: IllegalStateException) {
                AppLogger.error("Cannot flush after client is shutdown.", e)
            }
        }
    }

    /**
     * map may be null, as from setUserId; otherwise it is passed to screen as given.
     */
    fun sendScreen(name: String, map: Properties?) {
        AppLogger.log("Screen: $name")
        analytics.screen(name, map)
    }

    companion object {
        /**
         * Codes goals 1 to 6 in the order listed and null as 0. Used by the plan traits for the
         * primary goal and for each goal in the list.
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
     * These type strings are what identifyUser writes as the member_type trait, so changing one
     * changes the value sent to Segment.
     */
    enum class AnalyticsMemberType(val type: String) {
        USER_ONLY("UserOnly"),
        PROSPECT("Prospect"),
        CURRENT_MEMBER("Current Member"),
    }
}
