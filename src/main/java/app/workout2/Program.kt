package app.workout2

/** A workout preview: the details a smart workout takes from it, and its exercises. */
data class Program(
    val id: Int?,
    val brandUserId: String?,
    val posterUrl: String?,
    val equipment: List<String>,
    val duration: Int?,
    val bodyFocus: String,
    val title: String,
    val description: String?,
    val sections: List<WorkoutExercise>
)
