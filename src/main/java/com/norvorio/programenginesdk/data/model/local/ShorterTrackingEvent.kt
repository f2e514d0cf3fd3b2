/*
 * A closed set of analytics events, serialized with kotlinx.serialization as a polymorphic
 * hierarchy. Each subclass's SerialName becomes the value of the event_name key, and its
 * SerialName-annotated fields become the other keys. Renaming either one changes what is sent.
 */
package com.norvorio.programenginesdk.data.model.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The discriminator is written only when an event is encoded through the TrackingEvent serializer.
 * For example, PlanTaskOpened("Legs", false) gives {"event_name":"Plan Task
 * Opened","title":"Legs","more_tasks_missed":false}, while encoding it with its own subclass
 * serializer leaves event_name out.
 */
@Serializable
@JsonClassDiscriminator("event_name")
sealed class TrackingEvent{
    /**
     * Empty list defaults are left out of the output unless the Json instance encodes defaults.
     */
    @Serializable
    @SerialName("All Tasks Opened")
    data class AllTasksOpened(
        @SerialName("weight_units_default") val weightUnitsDefault: String,
        @SerialName("week_tasks") val weekTasks: List<String> = emptyList(),
        @SerialName("today_tasks") val todayTasks: List<String> = emptyList(),
    ): TrackingEvent(){

        /**
         * An empty nested object that carries no fields of the event itself.
         */
        @Serializable
        object Properties

    }
    @Serializable
    @SerialName("Plan Task Opened")
    data class PlanTaskOpened(
        val title:String,
        @SerialName("more_tasks_missed") val moreTasksMissed: Boolean,
    ): TrackingEvent()

    @Serializable
    @SerialName("Video Played")
    data class VideoPlayed(
        val title: String,
        @SerialName("video_length") val videoLength: Double,
    ): TrackingEvent()

    /**
     * DocumentOpened and LinkOpened have the same fields, and only the event_name value tells them
     * apart.
     */
    @Serializable
    @SerialName("Document Opened")
    data class DocumentOpened(
        val title: String,
    ): TrackingEvent()

    @Serializable
    @SerialName("Link Opened")
    data class LinkOpened(
        val title: String,
    ): TrackingEvent()

    /**
     * The lowercase "completed" is part of the sent name and differs from the other events.
     */
    @Serializable
    @SerialName("Task completed")
    data class TaskCompleted(
        val title: String,
    ): TrackingEvent()

    /**
     * A data object carries no fields, so only the discriminator is written.
     */
    @Serializable
    @SerialName("Workout Create Started")
    data object WorkoutCreateStarted: TrackingEvent()

    @Serializable
    @SerialName("Workout Customize Started")
    data object WorkoutCustomizeStarted: TrackingEvent()

}
