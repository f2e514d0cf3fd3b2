/*
 * Renders an exercise's name followed by one or two cells summarising its sets, reading values
 * straight off the WorkoutExercise sets list. With more than one set, the first cell shows the set
 * count with reps or, failing that, a duration, and an optional second cell shows speed or rest.
 * With one or no sets, a single cell shows the duration, or the reps if no set has a duration, and
 * nothing at all if neither exists. Each value comes from the first set that has it, so later sets
 * with different values are not shown.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings as localSdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import format.formatSpeed
import icons.ThemeColors
import icons.exerciseTitle
import privevio.formatDuration
import util.formatSecondsLabel
import app.workout2.WorkoutExercise

@Composable
fun ExercisePrescriptionLegacy(
    modifier: Modifier = Modifier,
    workout: WorkoutExercise
) {
    val sets = workout.sets
    val setCount = sets.size

    Column(modifier = modifier) {
        Text(
            text = workout.name,
            modifier = Modifier.padding(bottom = 8.dp),
            color = ThemeColors.textPrimary,
            style = MaterialTheme.typography.exerciseTitle
        )

        // A count of 0 also takes the single-set branch, where an empty list finds no duration or
        // reps and only the title is drawn.
        if (setCount > 1) {
            // Multiple sets: show "N sets" plus the reps, or the duration if no reps
            var label = localizedString(localSdkStrings, LocalizationKey.ExerciseLabelSetsAbbr)

            // firstNotNullOfOrNull stops at the first set with non-null reps even if that value is
            // 0; for sets with reps 0 then 12, reps is 0, so repsString below is null and the
            // duration text is appended instead.
            val reps = sets.firstNotNullOfOrNull { it.reps } ?: 0
            val duration = sets.firstNotNullOfOrNull { it.durationSeconds } ?: 0

            val repsString = reps.takeIf { it > 0 }?.let { "$it" }
            // Duration also defaults to 0 here, so the fallback branch runs for a 0-second
            // duration whenever formatDuration gives "0" for 0.
            val durationString = formatDuration(duration.toLong())

            // Reps take precedence over duration here, the reverse of the single-set branch; for 3
            // sets of 10 reps the cell's name is "3" and its detail is the sets abbreviation, " -
            // 10 " and the repetitions abbreviation.
            if (repsString != null) {
                label += " - $reps ${localizedString(localSdkStrings, LocalizationKey.ExerciseLabelRepetitionsAbbr)}"
            } else if (durationString != null) {
                label += " - $durationString ${formatSecondsLabel(duration)}"
            }

            ExerciseCell(
                name = setCount.toString(),
                detail = label,
                backgroundColor = ThemeColors.cellPrimary
            )

            // Secondary cell: the speed if any set has one, otherwise the rest time
            val speedSet = sets.firstOrNull { it.speedNumber != null }
            // speedString is read from the same set as speedNumber, so the number and its text
            // stay paired.
            val speed = speedSet?.speedNumber
            val rest = sets.firstNotNullOfOrNull { it.restTarget }

            // Speed wins over rest, and when neither is present no second cell is drawn.
            if (speed != null) {
                val primaryValue = formatSpeed(speed)
                ExerciseCell(
                    modifier = Modifier.padding(top = 8.dp),
                    name = primaryValue,
                    detail = speedSet?.speedString?.toString() ?: "",
                    backgroundColor = ThemeColors.cellSecondary
                )
            } else if (rest != null) {
                val primaryValue = formatDuration(rest.toLong())
                val primaryLabel = formatSecondsLabel(rest)
                ExerciseCell(
                    modifier = Modifier.padding(top = 8.dp),
                    name = primaryValue,
                    detail = primaryLabel + " " +
                        localizedString(localSdkStrings, LocalizationKey.ExerciseLabelRest),
                    backgroundColor = ThemeColors.cellSecondary
                )
            }
        } else {
            // Single set: prefer duration, falling back to reps
            val duration = sets.firstNotNullOfOrNull { it.durationSeconds }
            // Duration is checked first, so a set carrying both a duration and reps shows only the
            // duration.
            if (duration != null) {
                val primaryValue = formatDuration(duration.toLong())
                val primaryLabel = formatSecondsLabel(duration)
                ExerciseCell(
                    name = primaryValue,
                    detail = primaryLabel,
                    backgroundColor = ThemeColors.cellPrimary
                )
            } else {
                val reps = sets.firstNotNullOfOrNull { it.reps }
                if (reps != null) {
                    val primaryValue = reps.toString()
                    val primaryLabel = localizedString(localSdkStrings, LocalizationKey.ExerciseLabelRepetitionsAbbr)
                    ExerciseCell(
                        name = primaryValue,
                        detail = primaryLabel,
                        backgroundColor = ThemeColors.cellPrimary
                    )
                }
            }
        }
    }
}
