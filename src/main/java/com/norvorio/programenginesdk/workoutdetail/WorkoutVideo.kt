/*
 * Shows one exercise's prescription next to a close button, with a video player underneath when
 * the exercise has a video URL. The header row and the optional player are stacked in a full-width
 * Column inside a Surface. The close button only forwards to the optional onClick.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.workout2.WorkoutExercise
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString

import com.norvorio.programenginesdk.uicomponents.player.VideoPlayer

@Composable
internal fun WorkoutVideo(
    workout: WorkoutExercise,
    onClick: (() -> Unit)? = null,
) {
    // Surface gives the header and player the Material background and content colours.
    Surface {
        Column(
            modifier = Modifier.fillMaxWidth(fraction = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(fraction = 1f),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the prescription all the row width the icon button leaves free,
                // so the button stays at the end of the row.
                ExercisePrescriptionLegacy(
                    modifier = Modifier
                        .weight(weight = 1f)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    workout = workout,
                )

                IconButton(
                    modifier = Modifier.align(Alignment.Top),
                    onClick = lambda@{
                        // When onClick is null the button is still shown and can be clicked, but a
                        // click does nothing.
                        onClick?.invoke()
                    },
                    content = {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = localizedString(SdkStrings, LocalizationKey.AdaCloseVideo),
                        )
                    },
                )
            }

            // With no video URL only the header row is drawn; otherwise the player gets a fixed
            // 300dp height and the URL, with playWhenReady set to true.
            workout.video?.let {
                VideoPlayer(
                    modifier = Modifier.height(300.dp),
                    url = it,
                    playWhenReady = true,
                )
            }
        }
    }
}
