package app.workout

/**
 * One exercise of a workout as the player shows it, with its alternates and its sets.
 */
data class ExerciseData(
    val id: String,
    val name: String,
    val description: String,
    val coachName: String,
    val coachAvatar: String,
    val coachNotes: String,
    val providerId: String?,
    val poster: String,
    val demoMp4: String,
    val isLiked: Boolean,
    val isNewSetsAllowed: Boolean,
    val altLabel: String?,
    val alternates: List<ExerciseData>,
    val sets: List<SetData>,
)
