/*
 * Shows one image from a URL, filling all the space it is given, loaded through Coil with a
 * crossfade; with no content description, accessibility services treat it as decorative.
 */
package com.quanebex.userapp.modules.chat.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

/** Full-screen view of a chat image. */
@Composable
fun ImageViewer(modifier: Modifier = Modifier, selectedImageUrl: String) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(selectedImageUrl).crossfade(true).build(),
        contentDescription = null,
        modifier = modifier.fillMaxSize()
    )
}
