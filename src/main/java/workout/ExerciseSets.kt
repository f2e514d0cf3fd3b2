/*
 * Picks the first set not marked completed, where a null flag also counts as not completed.
 * Otherwise it returns the first set, and null only for an empty list.
 */
package workout

import com.quanebex.userapp.modules.oblania.ExerciseSet

fun firstExerciseSet(sets: List<ExerciseSet>): ExerciseSet? = sets.firstOrNull { it.content.completed != true } ?: sets.firstOrNull()
