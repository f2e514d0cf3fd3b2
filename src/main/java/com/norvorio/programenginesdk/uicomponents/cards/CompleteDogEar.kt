/*
 * Draws a corner badge made of a tinted background shape with a tinted checkmark on top, both
 * pinned to the top-end corner of whatever box holds it.
 */
package com.norvorio.programenginesdk.uicomponents.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.theme.SdkColors as localSdkColors
import com.norvorio.programenginesdk.theme.themeColor

@Composable
fun CompleteDogEar() {
    // The box fills its parent so the badge reaches the parent's top-end corner. Each image sets
    // align(TopEnd), which overrides the TopStart default.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // This image is emitted first, so it sits under the checkmark. The SrcIn tint paints the
        // theme colour only where the drawable has pixels, keeping its shape.
        Image(
            painter = painterResource(R.drawable.icon_ear_complete_background),
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(54.dp).align(Alignment.TopEnd),
            colorFilter =
                ColorFilter.tint(
                    themeColor(localSdkColors, "complete_dogear_background_color"),
                    BlendMode.SrcIn))
        // The padding applies inside the 30dp size, which leaves a 22dp area for the checkmark.
        Image(
            painter = painterResource(R.drawable.icon_ear_checkmark),
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(30.dp).padding(4.dp).align(Alignment.TopEnd),
            colorFilter =
                ColorFilter.tint(
                    themeColor(localSdkColors, "complete_dogear_check_color"), BlendMode.SrcIn))
    }
}
