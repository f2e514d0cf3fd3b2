/*
 * Models a workout as a Kotlin data class whose equality, hashing, copy and toString come from
 * every constructor parameter; it can hold alternative workouts of the same type and settings and
 * summaries typed by TaskWorkoutResponse and TaskSummary.
 */
package app.workout2

import com.norvorio.programenginesdk.data.model.remote.TaskSummary
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse

/**
 * Callers must supply trainingWorkoutId, badge, both avatar URLs, equipment, workoutType and
 * workoutBodyParts, since these have no defaults. Changing a var such as title or isLiked changes
 * equals and hashCode, so an instance kept in a hash set or map key can become unreachable. copy
 * is shallow, and equality and toString recurse through alternativeWorkouts.
 */
data class Workout2(
    var taskId: Int? = null,
    val brandUserId: String? = null,
    val memberId: Int? = null,
    val isSmartWorkout: Boolean = false,
    val trainingWorkoutId: Int,
    val badge: Badge,
    val videoUri: String? = null,
    var posterUrl: String? = null,
    val posterDescription: String = "",
    val graphicUrl: String? = null,
    val graphicUrlDetails: String? = null,
    var title: String = "",
    var description: String? = null,
    var bodyFocus: String? = null,
    val creator: String = "",
    val creatorAvatarUrl: String?,
    val recommender: String = "",
    val recommenderAvatarUrl: String?,
    val recommenderAvatarDescription: String = "",
    var duration: String? = null,
    val intensity: String? = null,
    val intensityInt: Int? = null,
    val location: String? = null,
    val startTime: String? = null,
    val orderText: String = "",
    val isComplete: Boolean = false,
    val isManuallyCompleted: Boolean = false,
    val completedInt: Long? = null,
    var equipment: List<String>,
    val buttonText: String = "",
    val buttonTextAlt: String = "",
    val buttonTextClose: String = "",
    val programId: Int? = null,
    val programName: String = "",
    val assignmentId: Int = 0,
    val isStarted: Boolean = false,
    val isNoEditing: Boolean = false,
    val isNoRepeating: Boolean = false,
    val isCompleted: Boolean = false,
    val workoutType: String,
    val workoutBodyParts: List<String>,
    var buildToken: String? = null,
    var workoutId: Int? = null,
    var workoutData: List<WorkoutExercise>? = null,
    val smartSettings: TaskWorkoutResponse.WorkoutSettings? = null,
    var alternativeWorkouts: List<Workout2> = emptyList(),
    val summary: List<TaskSummary>? = null,

    var isLiked: Boolean? = false
)
