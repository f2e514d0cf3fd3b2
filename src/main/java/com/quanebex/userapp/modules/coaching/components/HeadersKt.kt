/*
 * Provides two header pieces. The first is a full-width box that draws caller content and places a
 * back tap target at its start edge. The second is a remote image loaded through Coil and cropped
 * to fill its bounds.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun TopHeader(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    BoxWithConstraints(modifier.fillMaxWidth()) {
        // Content is composed first, so the back button composed after it sits above it and gets
        // the taps.
        content()
        // With empty content, the button is an invisible tap area, and statusBarsPadding keeps it
        // below the status bar.
        IconButton(
            modifier = Modifier.align(Alignment.CenterStart).statusBarsPadding(),
            onClick = onBack,
            content = {}
        )
    }
}

@Composable
fun ImageHeader(imageUrl: String, description: String) {
    // With crossfade turned off, the image appears at once when it finishes loading.
    val imgRequest = ImageRequest.Builder(LocalContext.current)
        .data(imageUrl)
        .crossfade(false)
        .build()

    AsyncImage(
        model = imgRequest,
        contentDescription = description,
        modifier = Modifier.onGloballyPositioned {},
        contentScale = ContentScale.Crop
    )
}
