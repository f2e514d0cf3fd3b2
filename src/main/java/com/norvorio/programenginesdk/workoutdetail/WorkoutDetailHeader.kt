/*
 * Picks one header for a workout detail screen from the workout's media fields and renders it. A
 * video comes first, then a poster image, then a graphic on a colored background. If none of these
 * fields is set, nothing is drawn.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.themeColor
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.player.VideoPlayer
import app.workout2.Workout2

@Composable
fun WorkoutDetailHeader(workout: Workout2) {
    // Only the first matching branch runs, so branch order sets the priority. A workout with both
    // videoUri and posterUrl shows only the video player.
    when {
        workout.videoUri != null -> {
            // Passing playWhenReady = false means the player is not asked to start playback when
            // it appears.
            VideoPlayer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp),
                url = workout.videoUri,
                playWhenReady = false
            )
        }

        // Reached only when videoUri is null. The poster's description field becomes the image's
        // content description.
        workout.posterUrl != null -> {
            AsyncImageView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(232.dp),
                data = workout.posterUrl!!,
                contentDescription = workout.posterDescription
            )
        }

        workout.graphicUrlDetails != null || workout.graphicUrl != null -> {
            // graphicUrlDetails wins over graphicUrl when both are set. The branch condition
            // guarantees at least one of them is non-null, which the non-null assertion below
            // depends on.
            val imageUrl = workout.graphicUrlDetails ?: workout.graphicUrl
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .background(themeColor(SdkColors, workout.badge.detailsHeaderBackgroundColor))
            ) {
                // For smart workouts, a bundled drawable is stretched to fill the box. It is drawn
                // before the graphic, so it sits behind it and on top of the badge's header color.
                if (workout.isSmartWorkout) {
                    Image(
                        painterResource(R.drawable.smartworkouts_details_bg),
                        contentDescription = null,
                        contentScale = ContentScale.FillBounds
                    )
                }

                // The graphic is a 110dp square pinned to the bottom-end corner, inset 80dp from
                // the end edge. It is declared last in the Box, so it draws above the background
                // layers.
                AsyncImageView(
                    modifier = Modifier
                        .padding(end = 80.dp)
                        .size(110.dp)
                        .align(Alignment.BottomEnd),
                    data = imageUrl!!
                )
            }
        }
    }
}
