/*
 * Models the analytics events the SDK can emit as one sealed, JSON-serializable hierarchy. Each
 * subclass has a @SerialName, which kotlinx.serialization writes as the value of an "event_name"
 * key next to the subclass's own fields, so WorkoutCompleted encodes as {"event_name":"Workout
 * Completed","properties":{...}}. Events with a payload hold a nested Properties class whose
 * snake_case keys come from @SerialName on each field. Every subclass also answers trackingTypes,
 * a one-element list holding either ConfigMode.Default.INSTANCE or ConfigMode.Remote.INSTANCE,
 * which callers can read to route the event; it is a getter and is not part of the JSON.
 */
package com.norvorio.programenginesdk.data.model.local

import sdk.ConfigMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("event_name")
sealed class TrackingEvent() {
    /**
     * No subclass gives this a backing field, so it is recomputed on each read and never
     * serialized. Nine subclasses return Default and six return Remote; the overrides narrow the
     * element type, which List's covariance permits.
     */
    abstract val trackingTypes: List<ConfigMode>

    /**
     * A data object carries no properties, so it encodes as just {"event_name":"Workout Create
     * Started"}; its equals and toString depend on the type alone.
     */
    @Serializable
    @SerialName("Workout Create Started")
    data object WorkoutCreateStarted: TrackingEvent() {
        // listOf builds a fresh single-element list on every access, so compare contents rather
        // than identity.
        override val trackingTypes: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)
    }

    /**
     * The payload is nested under a "properties" key, not flattened beside "event_name".
     */
    @Serializable
    @SerialName("Workout Completed")
    data class WorkoutCompleted(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)
        /**
         * None of these sixteen fields has a default, so every key is required when decoding with
         * default Json settings; nullable program_id must still be present, as null when there is
         * no program. completed_seconds and completed_minutes are both supplied by the caller, and
         * nothing here derives one from the other, so 90 and 1 must each be passed explicitly.
         * workout_tags encodes as a JSON array, and an empty list encodes as [].
         */
        @Serializable
        data class Properties(
            @SerialName("workout_name") val workoutName: String,
            @SerialName("workout_id") val workoutId: Int,
            @SerialName("workout_type") val workoutType: String,
            @SerialName("workout_body_part") val workoutBodyPart: String,
            @SerialName("workout_equipment") val workoutEquipment: String,
            @SerialName("workout_location") val workoutLocation: String,
            @SerialName("workout_duration") val workoutDuration: String,
            @SerialName("workout_intensity") val workoutIntensity: String,
            @SerialName("workout_publisher") val workoutPublisher: String,
            @SerialName("workout_tags") val workoutTags: List<String>,
            @SerialName("completed_seconds") val completedSeconds: Int,
            @SerialName("completed_minutes") val completedMinutes: Int,
            @SerialName("program_id") val programId: Int?,
            @SerialName("program_name") val programName: String,
            @SerialName("average_heart_rate") val averageHeartRate: Int,
            @SerialName("calories_burned") val caloriesBurned: Int,
        )
    }

    @Serializable
    @SerialName("Plan Workout Opened")
    data class WorkoutOpened(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)

        /**
         * workout_id, task_id and stream_id are nullable here while assignment_id is not; under
         * default Json settings a null is written as an explicit JSON null rather than omitted.
         */
        @Serializable
        data class Properties(
            @SerialName("workout_name") val workoutName: String,
            @SerialName("workout_id") val workoutId: Int?,
            @SerialName("workout_type") val workoutType: String,
            @SerialName("workout_body_part") val workoutBodyPart: String,
            @SerialName("workout_equipment") val workoutEquipment: String,
            @SerialName("workout_location") val workoutLocation: String,
            @SerialName("workout_duration") val workoutDuration: String,
            @SerialName("workout_intensity") val workoutIntensity: String,
            @SerialName("program_id") val programId: Int?,
            @SerialName("program_name") val programName: String,
            @SerialName("is_complete") val isComplete: Boolean,
            @SerialName("assignment_id") val assignmentId: Int,
            @SerialName("has_video") val hasVideo: Boolean,
            @SerialName("is_started") val isStarted: Boolean,
            @SerialName("task_id") val taskId: Int?,
            @SerialName("stream_id") val streamId: Int?,
            @SerialName("workout_source") val workoutSource: String,
        )
    }

    /**
     * Shares most keys with WorkoutOpened but has no assignment, video, task or start fields, and
     * its workout_id is a non-null Int.
     */
    @Serializable
    @SerialName("Workout Favorited")
    data class WorkoutFavorited(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)

        @Serializable
        data class Properties(
            @SerialName("workout_name") val workoutName: String,
            @SerialName("workout_id") val workoutId: Int,
            @SerialName("workout_type") val workoutType: String,
            @SerialName("workout_body_part") val workoutBodyPart: String,
            @SerialName("workout_equipment") val workoutEquipment: String,
            @SerialName("workout_location") val workoutLocation: String,
            @SerialName("workout_duration") val workoutDuration: String,
            @SerialName("workout_intensity") val workoutIntensity: String,
            @SerialName("program_id") val programId: Int?,
            @SerialName("program_name") val programName: String,
            @SerialName("is_complete") val isComplete: Boolean,
            @SerialName("stream_id") val streamId: Int?,
            @SerialName("workout_source") val workoutSource: String,
        )
    }

    /**
     * Like WorkoutCreateStarted, this carries only its event name and encodes with no properties
     * key.
     */
    @Serializable
    @SerialName("Workout Customize Started")
    data object WorkoutCustomizeStarted: TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)
    }

    @Serializable
    @SerialName("Workout Deleted")
    data class WorkoutDeleted(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)

        /**
         * JSON output follows declaration order, so these keys are written alphabetically as
         * listed; workout_id is the only nullable field.
         */
        @Serializable
        data class Properties(
            @SerialName("program_name") val programName: String,
            @SerialName("workout_id") val workoutId: Int?,
            @SerialName("workout_intensity") val workoutIntensity: String,
            @SerialName("workout_location") val workoutLocation: String,
            @SerialName("workout_name") val workoutName: String,
            @SerialName("workout_source") val workoutSource: String,
            @SerialName("workout_type") val workoutType: String,
        )
    }

    /**
     * Extends the opened-workout payload with publisher and tags but has no is_complete key, so
     * consumers cannot read completion state from this event.
     */
    @Serializable
    @SerialName("Workout Started")
    data class WorkoutStarted(val properties: Properties) : TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)

        @Serializable
        data class Properties(
            @SerialName("workout_name") val workoutName: String,
            @SerialName("workout_id") val workoutId: Int?,
            @SerialName("workout_type") val workoutType: String,
            @SerialName("workout_body_part") val workoutBodyPart: String,
            @SerialName("workout_equipment") val workoutEquipment: String,
            @SerialName("workout_location") val workoutLocation: String,
            @SerialName("workout_duration") val workoutDuration: String,
            @SerialName("workout_intensity") val workoutIntensity: String,
            @SerialName("workout_publisher") val workoutPublisher: String,
            @SerialName("workout_tags") val workoutTags: List<String>,
            @SerialName("program_id") val programId: Int?,
            @SerialName("program_name") val programName: String,
            @SerialName("assignment_id") val assignmentId: Int,
            @SerialName("has_video") val hasVideo: Boolean,
            @SerialName("is_started") val isStarted: Boolean,
            @SerialName("task_id") val taskId: Int?,
            @SerialName("stream_id") val streamId: Int?,
            @SerialName("workout_source") val workoutSource: String,
        )
    }

    /**
     * Every instance holds the same Properties singleton, so all AllTasksOpened values are equal
     * and each encodes as {"event_name":"All Tasks Opened","properties":{}}.
     */
    @Serializable
    @SerialName("All Tasks Opened")
    data class AllTasksOpened(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Remote>
            get() = listOf(ConfigMode.Remote.INSTANCE)

        /**
         * A plain object rather than a data object, so its toString is the default identity form,
         * though it still serializes as an empty JSON object.
         */
        @Serializable
        object Properties
    }

    @Serializable
    @SerialName("Link Opened")
    data class LinkOpened(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Remote>
            get() = listOf(ConfigMode.Remote.INSTANCE)

        /**
         * has_link is passed in by the caller rather than computed, so this event can be recorded
         * with false.
         */
        @Serializable
        data class Properties(
            @SerialName("task_name") val taskName: String,
            @SerialName("assignment_id") val assignmentId: Int,
            @SerialName("program_name") val programName: String,
            @SerialName("program_id") val programId: Int?,
            @SerialName("has_link") val hasLink: Boolean,
        )
    }

    /**
     * Mirrors LinkOpened field for field, with has_document in place of has_link.
     */
    @Serializable
    @SerialName("Document Opened")
    data class DocumentOpened(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Remote>
            get() = listOf(ConfigMode.Remote.INSTANCE)

        @Serializable
        data class Properties(
            @SerialName("task_name") val taskName: String,
            @SerialName("assignment_id") val assignmentId: Int,
            @SerialName("program_name") val programName: String,
            @SerialName("program_id") val programId: Int?,
            @SerialName("has_document") val hasDocument: Boolean,
        )
    }

    /**
     * Unlike TaskOpened, this event returns Default and also records the task's content type and
     * pillar.
     */
    @Serializable
    @SerialName("Plan Task Opened")
    data class PlanTaskOpened(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)

        @Serializable
        data class Properties(
            @SerialName("task_name") val taskName: String,
            @SerialName("assignment_id") val assignmentId: Int,
            @SerialName("task_content_type") val taskContentType: String,
            @SerialName("task_pillar") val taskPillar: String,
            @SerialName("program_id") val programId: Int?,
            @SerialName("program_name") val programName: String,
            @SerialName("is_complete") val isComplete: Boolean
        )
    }

    /**
     * Carries only task and program identity; it records nothing about the video itself.
     */
    @Serializable
    @SerialName("Video Played")
    data class VideoPlayed(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Remote>
            get() = listOf(ConfigMode.Remote.INSTANCE)

        @Serializable
        data class Properties(
            @SerialName("task_name") val taskName: String,
            @SerialName("assignment_id") val assignmentId: Int,
            @SerialName("program_name") val programName: String,
            @SerialName("program_id") val programId: Int?,
        )
    }

    /**
     * Unlike the other task events it has no program_id key, so a program is identified here only
     * by program_name.
     */
    @Serializable
    @SerialName("Task Deleted")
    data class TaskDeleted(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)

        @Serializable
        data class Properties(
            @SerialName("program_name") val programName: String,
            @SerialName("assignment_id") val assignmentId: Int,
            @SerialName("task_content_type") val taskContentType: String,
            @SerialName("task_name") val taskName: String,
            @SerialName("task_pillar") val taskPillar: String,
        )
    }

    /**
     * Uses the key "is_completed", whereas the workout and plan-task events use "is_complete";
     * consumers must match the spelling used by each event.
     */
    @Serializable
    @SerialName("Task Opened")
    data class TaskOpened(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Remote>
            get() = listOf(ConfigMode.Remote.INSTANCE)

        @Serializable
        data class Properties(
            @SerialName("task_name") val taskName: String,
            @SerialName("assignment_id") val assignmentId: Int,
            @SerialName("program_name") val programName: String,
            @SerialName("program_id") val programId: Int?,
            @SerialName("is_completed") val isCompleted: Boolean,
            @SerialName("has_video") val hasVideo: Boolean,
        )
    }

    /**
     * Same keys as TaskOpened except is_completed, which this event does not carry.
     */
    @Serializable
    @SerialName("Task Completed")
    data class TaskCompleted(val properties: Properties): TrackingEvent() {
        override val trackingTypes: List<ConfigMode.Remote>
            get() = listOf(ConfigMode.Remote.INSTANCE)

        @Serializable
        data class Properties(
            @SerialName("task_name") val taskName: String,
            @SerialName("assignment_id") val assignmentId: Int,
            @SerialName("program_name") val programName: String,
            @SerialName("program_id") val programId: Int?,
            @SerialName("has_video") val hasVideo: Boolean,
        )
    }
}
