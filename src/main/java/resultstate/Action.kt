/*
 * Sealed set of workout player actions: singletons for plain events, and data classes where an id
 * goes along.
 */
package resultstate

sealed class Action {
    /**
     * The runtime class's simple name, for example "Loaded" or "SetCompleted"; payload ids never
     * appear in it.
     */
    val name: String get() = javaClass.simpleName

    object Loaded : Action()
    object Reloaded : Action()
    object Stopped : Action()
    object Paused : Action()
    object Resumed : Action()
    object Skipped : Action()
    object Deleted : Action()
    object BlockChanged : Action()
    object SetsChanged : Action()
    object BlockCompleted : Action()
    object AddSet : Action()
    object RemoveSet : Action()
    object UpdateSet : Action()
    object LikeExercise : Action()
    object UnlikeExercise : Action()
    object ReplaceExercise : Action()
    object StartSmartWorkout : Action()
    object EditSmartWorkout : Action()
    object FinishSmartWorkout : Action()
    object DeleteSmartWorkout : Action()
    /**
     * Data classes compare by id, so two SetCompleted values with the same setId are equal.
     */
    data class SetCompleted(val setId: String) : Action()
    data class Set(val setId: String) : Action()
    data class ExecuteBlock(val workoutBlockId: String) : Action()
}
