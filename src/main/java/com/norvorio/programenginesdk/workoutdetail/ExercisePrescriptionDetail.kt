/*
 * Shows a scrollable detail sheet for one workout exercise and renders nothing when no exercise is
 * given. Inside the SDK theme and a surface, a vertical column stacks a small centered bar, an
 * optional video player, the exercise name and one row per set, each row pairing a label pill with
 * subtitle text. The video, the name and each set row get their own accessibility handling, so
 * screen readers hear a set of announcements that differs from the visible text.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.SdkTheme
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.uicomponents.player.VideoPlayer
import app.workout2.WorkoutExercise
import icons.ThemeColors
import icons.ThemeTextStyles

/**
 * The opt-in is needed for invisibleToUser, which hides the name heading from accessibility
 * services.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ExercisePrescriptionDetail(
    workout: WorkoutExercise? = null,
) {
    // A null exercise returns before SdkTheme and Surface, so not even an empty sheet is drawn.
    if (workout == null) return

    SdkTheme {
        Surface {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Thin centered bar above the content
                Spacer(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 16.dp)
                        .width(50.dp)
                        .height(2.dp)
                        .background(ThemeColors.border)
                )
                // The player and its localized description appear only when the exercise has a
                // non-null video; otherwise the name follows the bar directly.
                workout.video?.let { videoUrl ->
                    val videoPlayerDescription = localizedString(SdkStrings, LocalizationKey.AdaExerciseVideoPlayerDescription)
                    Box(
                        contentAlignment = androidx.compose.ui.Alignment.TopStart,
                        modifier = Modifier.clearAndSetSemantics {
                            this.contentDescription = videoPlayerDescription
                        }
                    ) {
                        VideoPlayer(
                            modifier = Modifier.height(300.dp),
                            url = videoUrl,
                            playWhenReady = true
                        )
                    }
                }
                Text(
                    modifier = Modifier.padding(bottom = 8.dp)
                        .semantics(mergeDescendants = false) {
                            // Screen readers skip the headline, so the exercise name is not
                            // announced from this text.
                            invisibleToUser()
                        },
                    text = workout.name,
                    style = ThemeTextStyles.headline(),
                    color = ThemeColors.textPrimary
                )
                // An empty set list draws no rows, and the final spacer follows the name directly.
                for (set in workout.sets) {
                    Row(
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .clearAndSetSemantics {
                                // A label "Set 1" with subtitle "10 reps" reads "Set 1, 10 reps";
                                // a null label gives ", 10 reps".
                                this.contentDescription = "${set.setLabel ?: ""}, ${set.subtitle}"
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        WorkoutSummaryPill(
                            detailsText = set.setLabel,
                        )
                        Text(
                            modifier = Modifier.padding(start = 8.dp),
                            text = set.subtitle ?: "",
                            style = ThemeTextStyles.body(),
                            color = ThemeColors.textSecondary,
                        )
                    }
                }
                // Adds 16 dp below the last set row so it does not sit flush against the end of
                // the scroll area.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
