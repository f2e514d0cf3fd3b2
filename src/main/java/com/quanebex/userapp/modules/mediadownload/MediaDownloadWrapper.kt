/*
 * Looks up a stored download by media id, running on the injected dispatcher, and rebuilds a
 * MediaItem from its DownloadRequest. It copies the id, URI, custom cache key, stream keys and
 * MIME type. It returns null when the index has no download for that id.
 */
package com.quanebex.userapp.modules.mediadownload

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.offline.DownloadManager
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext

class MediaDownloadWrapper(private val scope: AppDispatchers, private val downloadManager: DownloadManager) {
    suspend fun getMediaItem(mediaId: String): MediaItem? {
        return withContext(scope) {
            downloadManager.downloadIndex.getDownload(mediaId)?.request?.run {
                MediaItem.Builder()
                    .setMediaId(id)
                    .setUri(uri)
                    .setCustomCacheKey(customCacheKey)
                    .setStreamKeys(streamKeys)
                    .setMimeType(mimeType)
                    .build()
            }
        }
    }
}
