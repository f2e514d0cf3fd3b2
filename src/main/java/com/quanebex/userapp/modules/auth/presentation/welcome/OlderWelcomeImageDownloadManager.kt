/*
 * Fetches the welcome page's full-screen image URL from ContentStack, compares it with the URL
 * saved in preferences, and downloads the image into Coil's disk cache under one fixed key. fetch
 * reads both URLs in parallel, publishes the remote one to a state flow, then either caches it and
 * saves its URL or clears both; the nested coroutineScopes make fetch return only once that work
 * ends.
 */
package com.quanebex.userapp.modules.auth.presentation.welcome

import android.annotation.SuppressLint
import android.content.Context
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.quanebex.userapp.shared.contentstack.CSAsset
import com.quanebex.userapp.shared.contentstack.ContentStackService
import imagecache.removeCachedImage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.club.PreferencesStore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@SuppressLint("StaticFieldLeak")
class WelcomeImageDownloadManager(
	private val preferences: PreferencesStore,
	private val contentStackService: ContentStackService,
	private val imageLoader: ImageLoader,
	private val dispatcher: CoroutineDispatcher,
	private val context: Context
) {
	private val backgroundImageFlow = MutableStateFlow<String?>(null)

	suspend fun fetch() {
		coroutineScope {
			// Both reads run at once on the dispatcher; awaitAll yields a two-element list,
			// destructured as the stored URL then the remote URL.
			val (oldBackgroundImage, newBackgroundImage) = awaitAll(
				async(dispatcher) { preferences.welcomeImageUrl().first() },
				async(dispatcher) { getImageFromContentStack() }
			)

			updateBackgroundImage(newBackgroundImage, oldBackgroundImage)

			// An unchanged image yields no job, which also clears the cache
			newBackgroundImage?.let { cacheImage(it, oldBackgroundImage) } ?: removeFromCache()
		}
	}

	/**
	 * Bridges the callback API to a suspend call: a null asset map or a missing image entry gives
	 * null, and the caller stays suspended until the callback fires.
	 */
	private suspend fun getImageFromContentStack(): String? = suspendCoroutine { continuation ->
		contentStackService.getAssets(ContentStackService.Page.WelcomePage.item) { assets ->
			continuation.resume(assets?.get(CSAsset.FullScreenImage)?.url)
		}
	}

	private suspend fun updateBackgroundImage(newBackgroundImage: String?, oldBackgroundImage: String?) {
		backgroundImageFlow.value = newBackgroundImage
	}

	/**
	 * When the URL changed, returns the Job of the last launch, and coroutineScope waits for both
	 * the download and the preference write before returning.
	 */
	private suspend fun cacheImage(newBackgroundImage: String, oldBackgroundImage: String?): Job? = coroutineScope {
		if (newBackgroundImage == oldBackgroundImage) {
			return@coroutineScope null
		}

		// Cache the image
		launch {
			executeImageLoader(DISK_CACHE_KEY, newBackgroundImage)
		}

		// Save the new image url in the preferences
		launch(dispatcher) {
			preferences.saveWelcomeImageUrl(newBackgroundImage)
		}
	}

	private suspend fun executeImageLoader(cacheKey: String?, url: String) = withContext(dispatcher) {
		// With a key, the request skips reading the disk cache and writes the fresh download under
		// that key; with null, normal read-write caching applies. Memory caching is off either
		// way.
		val diskCachePolicy =
			if (cacheKey == null) CachePolicy.ENABLED else CachePolicy.WRITE_ONLY

		val request = ImageRequest.Builder(context)
			.data(url)
			.memoryCachePolicy(CachePolicy.DISABLED)
			.diskCachePolicy(diskCachePolicy)
			.apply { if (cacheKey != null) diskCacheKey(cacheKey) }
			.build()

		imageLoader.execute(request)
	}

	private suspend fun removeFromCache() {
		coroutineScope {
			launch(dispatcher) {
				preferences.clearWelcomeImageUrl()
			}
			imageLoader.removeCachedImage(DISK_CACHE_KEY)
		}
	}

	companion object {
		const val DISK_CACHE_KEY = "welcome_image_disk_key"
	}
}
