/*
 * Immutable value holder for one set's recorded and target figures; every field except id is
 * nullable, so absent values stay null.
 */
package app.workout2

/**
 * Distance, resistance and speed each pair a number with its own label or string and its own unit
 * field.
 */
data class SetData(
    val id: String,
    val setLabel: String?,
    val setPosition: String?,
    val subtitle: String?,
    val setSide: Side?,
    val restPerformed: Int?,
    val restTarget: Int?,
    val durationSeconds: Int?,
    val reps: Int?,
    val distanceNumber: Float?,
    val distanceLabel: String?,
    val distanceUnit: String?,
    val resistNumber: Float?,
    val resistLabel: String?,
    val resistUnits: String?,
    val resistString: String?,
    val speedNumber: Float?,
    val speedString: String?,
    val speedUnits: String?,
    val bikePositionKey: String?,
    val completedInt: Long?,
    val incline: Float?
)
