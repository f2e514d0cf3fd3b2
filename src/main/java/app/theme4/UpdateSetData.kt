/*
 * Holds the values for one set, keyed by a numeric id and a string setId; every measurement is
 * nullable, and completedInt defaults to null.
 */
package app.theme4

data class UpdateSetData(
    val id: Long,
    val setId:String,
    val reps: Int?,
    val seconds: Int?,
    val resistString: String?,
    val resistNumber: Double?,
    val distanceNumber: Double?,
    val speedString: String?,
    val speedNumber: Double?,
    val incline: Int?,
    val bikePosition: String?,
    val completedInt: Int? = null
)
