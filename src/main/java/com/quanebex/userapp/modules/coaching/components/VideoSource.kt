/*
 * Describes where a video comes from, either a network URL string or a local Uri, giving
 * VideoPlayer a string form for media ids and cache keys as well as a Uri.
 */
package com.quanebex.userapp.modules.coaching.components

import android.net.Uri

internal sealed interface VideoSource {

    val uriString: String?

    fun getUri(): Uri?

    data class NetworkVideoSource(private val url: String?) : VideoSource {
        override val uriString: String?
            get() = url

        // A null url yields Uri.EMPTY instead of being passed to Uri.parse.
        override fun getUri(): Uri = url?.let { Uri.parse(it) } ?: Uri.EMPTY
    }

    data class LocalVideoSource(@JvmField val uri: Uri) : VideoSource {
        override val uriString: String?
            get() = uri.toString()

        override fun getUri(): Uri = uri
    }
}
