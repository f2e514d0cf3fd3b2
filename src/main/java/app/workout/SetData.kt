/*
 * Holds one exercise set's display and measurement values immutably; its progress state sits in
 * `_state` and is read through `state`.
 */
package app.workout

data class SetData(
    val id: String,
    val name: String?,
    val subtitle: String,
    val setSide: ExerciseSide,
    val rest: Long?,
    val restTarget: Long?,
    val durationSeconds: Long?,
    val reps: Long?,
    val distanceValue: Float?,
    val distanceLabel: String?,
    val distanceUnit: String?,
    val resistanceValue: Float?,
    val resistanceLabel: String?,
    val resistanceUnit: String?,
    val resistanceString: String?,
    val speedValue: Float?,
    val speedLabel: String?,
    val speedUnit: String?,
    val speedString: String?,
    val bikePosition: String?,
    val incline: Long?,
    val _state: SetState,
) {
    /**
     * Only reads `_state`; a new state needs copy(_state = ...), as WorkoutData.replaceSet does.
     */
    val state: SetState get() = _state
}
