package com.quanebex.userapp.shared.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import coil.ImageLoader
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * This function is used to load a video thumbnail into the cache if it doesn't exist.
 * It retrieves a representative video frame using MediaMetadataRetriever, converts it to a Bitmap,
 * and then loads it into the image loader memory cache using the video path as the cache key.
 */
suspend fun loadVideoThumbnailInCacheIfNotExists(context: Context, imageLoader: ImageLoader, videoPath: String) {
    // The video path doubles as the memory cache key, so a thumbnail cached under this path skips
    // the frame extraction.
    if (imageLoader.memoryCache?.get(MemoryCache.Key(videoPath)) != null) return

    val thumbnailBitmap = retriveVideoFrameFromVideo(videoPath)
    if (thumbnailBitmap != null) {
        // Memory cache only, with disk caching disabled, so the thumbnail is not kept on disk.
        val request = ImageRequest.Builder(context)
            .data(thumbnailBitmap)
            .memoryCacheKey(videoPath)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()

        // Executing the request is what puts the bitmap into the memory cache under the path key;
        // the result itself is not used.
        imageLoader.execute(request)
    }
}

/**
 * This function is used to retrieve a representative frame of the video at the given path
 * using MediaMetadataRetriever and converts it to a Bitmap.
 */
private suspend fun retriveVideoFrameFromVideo(videoPath: String): Bitmap? {
    return withContext(Dispatchers.IO) {
        suspendCoroutine {
            var bitmap: Bitmap? = null
            val mediaMetadataRetriever = MediaMetadataRetriever()

            try {
                // An empty header map is passed, so no extra request headers are sent for the
                // path.
                mediaMetadataRetriever.setDataSource(videoPath, HashMap<String, String>())
                bitmap = mediaMetadataRetriever.frameAtTime
                val baos = ByteArrayOutputStream()
                // If no frame was returned, nothing is written and the decode below yields null.
                bitmap?.compress(Bitmap.CompressFormat.PNG, 80, baos)
                val inputStream: InputStream = ByteArrayInputStream(baos.toByteArray())
                bitmap = BitmapFactory.decodeStream(inputStream)

            } catch (e: Exception) {
                // Any failure resolves to null, unless it happens after the frame was read; then
                // the frame from before the PNG round trip is returned.
                AppLogger.error("Error while getting video frame from the video", e)
            } finally {
                // Released on every path, success or failure, before the coroutine resumes.
                mediaMetadataRetriever.release()
            }
            it.resume(bitmap)
        }
    }
}

/**
 * This function is used to retrieve a representative video frame using MediaMetadataRetriever and converts it to a Bitmap.
 */
suspend fun retriveVideoFrameFromLocalVideo(context: Context, uri: Uri): Bitmap? {
    return withContext(Dispatchers.IO) {
        suspendCoroutine {
            var bitmap: Bitmap? = null
            val mediaMetadataRetriever = MediaMetadataRetriever()

            try {
                // The URI is resolved through the context's content resolver, so content and file
                // URIs both work.
                mediaMetadataRetriever.setDataSource(context, uri)
                bitmap = mediaMetadataRetriever.frameAtTime
                val baos = ByteArrayOutputStream()
                bitmap?.compress(Bitmap.CompressFormat.PNG, 80, baos)
                val inputStream: InputStream = ByteArrayInputStream(baos.toByteArray())
                bitmap = BitmapFactory.decodeStream(inputStream)

            } catch (e: Exception) {
                AppLogger.error("Error while getting video frame from local video", e)
            } finally {
                mediaMetadataRetriever.release()
            }
            it.resume(bitmap)
        }
    }
}
