package app.workout.ui

import com.quanebex.userapp.modules.oblania.ExerciseSet
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptionType

// The sets being edited, the option type they perform and the option type shown in the preview.
data class AlternativesState(
    val sets: List<ExerciseSet>,
    val activeType: AiExerciseOptionType,
    val previewType: AiExerciseOptionType,
)
