/*
 * Models a fixed set of tracking screens as serializable singletons, each naming the ConfigMode
 * values that apply to it. Each getter calls listOf, so every read returns a new list.
 */
package com.norvorio.programenginesdk.data.model.local

import sdk.ConfigMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("screen_name")
sealed class TrackingScreen{
    abstract val events: List<ConfigMode>
    @Serializable
    @SerialName("Task Details")
    data object TasksDetails : TrackingScreen() {
        // This is the only screen that lists both modes, with Default first.
        override val events: List<ConfigMode>
            get() = listOf(
                ConfigMode.Default.INSTANCE,
                ConfigMode.Remote.INSTANCE,
            )
    }

    @Serializable
    @SerialName("All Tasks")
    data object AllTasks : TrackingScreen() {
        /**
         * Narrowing to List<ConfigMode.Remote> compiles because List is covariant, and callers
         * using the base type still see List<ConfigMode>.
         */
        override val events: List<ConfigMode.Remote>
            get() = listOf(ConfigMode.Remote.INSTANCE)
    }

    @Serializable
    @SerialName("Exercise Preview")
    data object ExercisePreview : TrackingScreen() {
        override val events: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)
    }

    @Serializable
    @SerialName("Workout Details")
    data object WorkoutDetails : TrackingScreen() {
        override val events: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)
    }

    @Serializable
    @SerialName("Edit Plan")
    data object EditPlan : TrackingScreen() {
        override val events: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)
    }

    @Serializable
    @SerialName("Alternative Workout Details")
    data object AlternativeWorkoutDetails : TrackingScreen(){
        override val events: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)
    }

    @Serializable
    @SerialName("Workout Summary")
    data object WorkoutSummary: TrackingScreen(){
        override val events: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)
    }

    /**
     * Like the five screens above it, this screen carries only the Default mode.
     */
    @Serializable
    @SerialName("Workout Customizer")
    data object WorkoutCustomizer: TrackingScreen(){
        override val events: List<ConfigMode.Default>
            get() = listOf(ConfigMode.Default.INSTANCE)
    }
}
