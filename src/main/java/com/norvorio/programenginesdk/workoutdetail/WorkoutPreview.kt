/*
 * Lays out a workout's exercises grouped by section name, with a header for each section and one
 * row per exercise. The workout's exercise list is grouped once, and then each group is drawn in
 * order. A circular ring marks the end of the list. isEnabled controls whether exercise details
 * are shown, and onExerciseClick is passed to every exercise row.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.themeColor

import app.workout2.WorkoutExercise
import app.workout2.Workout2

@Composable
internal fun WorkoutPreview(
    modifier: Modifier = Modifier,
    workout: Workout2,
    isEnabled: Boolean,
    onExerciseClick: (workout: WorkoutExercise) -> Unit,
) {
    // groupBy keeps sections in the order their first exercise appears and keeps exercises in list
    // order inside each section; if workoutData is null, blocks is null and nothing is drawn.
    val blocks = workout.workoutData?.groupBy { it.sectionName }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // index counts sections, so the end marker can find the last one; each map entry is split
        // into the section name and its exercises.
        blocks?.entries?.forEachIndexed { index, (blockName, exercises) ->
            PreviewSet(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .height(IntrinsicSize.Max)
                    .padding(top = 4.dp, bottom = 8.dp),
                title = blockName,
                badge = workout.badge
            )

            // _index restarts at zero for every section, so the first exercise of each section is
            // the selected one, not just the first exercise in the whole workout.
            exercises.forEachIndexed { _index, exercise ->
                PreviewExercise(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .height(IntrinsicSize.Max),
                    exercise = exercise,
                    selected = _index == 0,
                    showDetails = isEnabled,
                    onClick = onExerciseClick
                )
            }

            // The last block ends with a circular marker
            if (index == blocks.size - 1) {
                // With one section, index 0 equals size - 1, so the marker follows it; with no
                // sections the loop never runs and no marker is drawn.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The ring colour comes from the badge colour through themeColor, so it
                    // follows the workout badge rather than a fixed theme colour.
                    Box(
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .border(
                                2.dp,
                                themeColor(SdkColors, workout.badge.primaryColor),
                                CircleShape
                            )
                    )
                }
            }
        }
    }
}
