/*
 * Renders a fixed-size preview for an exercise video: the image given by videoUrl is drawn in the
 * centre of a Box, and a circular play badge is layered on top of it. Both children align to the
 * Box centre, so the badge stays centred over the image whatever size the caller's modifier gives
 * the Box.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.themeColor
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView

@Composable
public fun ExerciseVideoPreview(modifier: Modifier = Modifier, videoUrl: String?) {
    Box(modifier = modifier) {
        // A height of 84dp with an aspect ratio of 1.5 gives a 126dp by 84dp frame.
        // ContentScale.Inside only shrinks a larger image to fit and never enlarges a smaller one.
        // A null URL is passed on as an empty string.
        AsyncImageView(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .align(Alignment.Center)
                .height(84.dp)
                .aspectRatio(1.5f),
            data = videoUrl ?: "",
            contentScale = ContentScale.Inside
        )
        // Round badge centred over the thumbnail
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp)
                .clip(CircleShape)
                .background(themeColor(SdkColors, "blurple"))
        ) {
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = "",
                modifier = Modifier.align(Alignment.Center),
                tint = themeColor(SdkColors, "white")
            )
        }
    }
}
