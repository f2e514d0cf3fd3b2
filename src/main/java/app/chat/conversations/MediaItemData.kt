/*
 * Chat payload for one media attachment, found by remote URL or local Uri, with its name, type,
 * size, download state and orientation.
 */
package app.chat.conversations

import android.net.Uri
import com.quanebex.userapp.shared.conversations.DownloadState

internal data class MediaItemData(
    val mediaUrl: String?,
    val mediaUri: Uri?,
    val mediaFileName: String?,
    val mediaType: TypedText?,
    val mediaSize: Long?,
    val mediaDownloadState: DownloadState,
    val orientation: ImageSize,
) : ChatPayload()
