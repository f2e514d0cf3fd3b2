/*
 * Holds the welcome background as a Drawable in a state flow, seeded at construction from Coil's
 * disk cache and refreshed by fetch. fetch asks ContentStack for the current URL, reads the saved
 * one from preferences, and downloads only when nothing is shown yet or the two differ.
 */
package com.quanebex.userapp.modules.auth.presentation.welcome

import android.content.Context
import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import com.quanebex.userapp.shared.contentstack.ContentStackService
import app.club.PreferencesStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class WelcomeImageDownloadManager(
    private val preferences: PreferencesStore,
    private val contentStackService: ContentStackService,
    val imageLoader: ImageLoader,
    private val dispatcher: CoroutineDispatcher,
    private val context: Context
) {
    // For state tracking, initialize with the cached drawable, if exists
    private val backgroundImage: MutableStateFlow<Drawable?> = MutableStateFlow(
        run {
            // Reads the entry that executeImageLoader writes under the same key, so an image
            // downloaded on an earlier run shows at once. With no disk cache or no entry the value
            // is null, and the snapshot is closed after decoding.
            val snapshot = imageLoader.diskCache?.get("welcome_image_disk_key")
            snapshot?.let {
                val file = snapshot.data.toString()
                val drawable = Drawable.createFromPath(file)
                snapshot.close()
                drawable
            }
        }
    )
    internal val backgroundImageFlow = backgroundImage.asStateFlow()

    suspend fun fetch() = coroutineScope {
        val remoteUrl = contentStackService.getWelcomeImageUrl()
        updateBackgroundImage(remoteUrl, preferences.welcomeImageUrl.first())
    }

    private suspend fun updateBackgroundImage(remoteUrl: String?, localUrl: String?) {
        // Only download if the image is missing or the remote URL has changed
        if (backgroundImage.value == null || remoteUrl != localUrl) {
            backgroundImage.update {
                // A null remote URL clears the image, and a failed request stores whatever
                // drawable the error result carries.
                remoteUrl?.let {
                    executeImageLoader(remoteUrl).drawable
                }
            }
        }
    }

    private suspend fun executeImageLoader(url: String): ImageResult = withContext(dispatcher) {
        imageLoader.execute(
            ImageRequest.Builder(context)
                .data(url)
                .diskCacheKey("welcome_image_disk_key")
                .build()
        )
    }

}
