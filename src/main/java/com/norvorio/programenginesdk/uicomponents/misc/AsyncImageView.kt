/*
 * Builds a Coil image request from the given string and shows it with AsyncImage, using the given
 * drawable resources for the loading and error states and crossfading the result when enabled.
 */
package com.norvorio.programenginesdk.uicomponents.misc

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun AsyncImageView(
    modifier: Modifier = Modifier,
    data: String,
    placeholderRes: Int = 0,
    errorRes: Int = 0,
    fallbackRes: Int = 0,
    contentDescription: String = "",
    contentScale: ContentScale = ContentScale.Crop,
    crossfade: Boolean = true,
    alpha: Float = 1.0f,
) {

    val context = LocalContext.current

    // The request is built again on every recomposition from the current parameters, so any
    // parameter change takes effect on the next composition.
    val preferenceRequest = ImageRequest.Builder(context)
        .data(data)
        .placeholder(placeholderRes)
        .error(errorRes)
        .fallback(fallbackRes)
        .crossfade(crossfade)
        .build()

    AsyncImage(
        model = preferenceRequest,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        alpha = alpha
    )
}
