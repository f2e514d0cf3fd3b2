/*
 * Hilt-enabled subclass of MediaDownloadServiceBase; its only addition is a DownloadManager field
 * that Hilt injects.
 */
package com.quanebex.userapp.modules.mediadownload

import androidx.media3.exoplayer.offline.DownloadManager
import app.injection.service.MediaDownloadServiceBase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MediaDownloadService : MediaDownloadServiceBase() {

    @Inject
    lateinit var downloadManager: DownloadManager
}
