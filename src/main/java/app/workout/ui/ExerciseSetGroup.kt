/*
 * An immutable group of sets at a row and column position; groupType may be null, and autoPlay and
 * isSequence default to false.
 */
package app.workout.ui

import com.quanebex.userapp.modules.oblania.ExerciseSet
import com.quanebex.userapp.modules.oblania.data.AiSegmentType

data class ExerciseSetGroup(
    val id: Int,
    val position: Int,
    val columnPosition: Int,
    val groupType: AiSegmentType?,
    val sets: List<ExerciseSet>,
    val autoPlay: Boolean = false,
    val isSequence: Boolean = false,
)
